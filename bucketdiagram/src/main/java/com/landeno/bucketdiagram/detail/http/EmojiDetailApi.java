/*
 * Ties an EmojiDetailRequest to the EmojiDetailResult its answer is parsed into.
 */
package com.landeno.bucketdiagram.detail.http;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * The emojis of one package (c=emoji, a=pkgemoji).
 */
public class EmojiDetailApi extends BaseApi {
    public EmojiDetailApi(BaseActivity activity, EmojiDetailRequest request, int mark) {
        // mark comes back to the listener on success.
        super(activity, request, mark, EmojiDetailResult.class);
    }
}
