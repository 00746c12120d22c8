/*
 * Request for one page of doutu pictures.
 */
package com.landeno.bucketdiagram.bucketdiagram.http;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * pt: the pTime of the last picture shown; empty for the first page.
 */
public class DiagramListRequest extends BaseRequest {
    /**
     * A null pt is left out of the form, while an empty one is sent.
     */
    public String pt;
}
