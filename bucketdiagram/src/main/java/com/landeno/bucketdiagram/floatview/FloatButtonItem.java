/*
 * Floating ad settings as received from the server; isShow is reachable only as a public field.
 */
package com.landeno.bucketdiagram.floatview;

/**
 * The floating ad: shown when isShow is 1, its picture at iconUrl, the page it opens at
 * iconOpenUrl.
 */
public class FloatButtonItem {
    public int isShow;
    public String iconUrl;
    public String iconOpenUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconOpenUrl() {
        return iconOpenUrl;
    }
}
