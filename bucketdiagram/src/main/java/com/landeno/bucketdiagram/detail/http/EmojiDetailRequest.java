/*
 * Request for one package's emojis.
 */
package com.landeno.bucketdiagram.detail.http;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * pkgid: the package's code.
 */
public class EmojiDetailRequest extends BaseRequest {
    /**
     * A null pkgid is left out of the form.
     */
    public String pkgid;
}
