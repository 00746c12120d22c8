/*
 * Holds the form fields common to every request.
 */
package com.landeno.basemodule.http.entity;

/**
 * A request to the server: c names the controller and a the action. Subclasses add their
 * parameters as public fields, which HttpManager sends with them.
 */
public class BaseRequest {
    /**
     * HttpManager leaves a null a or c out of the posted form.
     */
    public String a;
    public String c;
}
