/*
 * Request fields naming a package and an action type, on top of BaseRequest.
 */
package com.landeno.bucketdiagram.detail.http.top;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * pkgid: the package's code; type 1 is a like.
 */
public class EmojiDetailTopRequest extends BaseRequest {
    public String pkgid;
    public int type;
}
