/*
 * Ties an EmojiDetailTopRequest to the EmojiDetailTopResult its answer is parsed into.
 */
package com.landeno.bucketdiagram.detail.http.top;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * Likes a package (c=emoji, a=pkgcount, type 1).
 */
public class EmojiDetaiTopApi extends BaseApi {
    public EmojiDetaiTopApi(BaseActivity activity, EmojiDetailTopRequest request, int mark) {
        // On success the listener gets onNext with mark; on failure it gets onError.
        super(activity, request, mark, EmojiDetailTopResult.class);
    }
}
