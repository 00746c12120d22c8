/*
 * Passes a HotEmojiRequest, activity and mark to BaseApi, naming HotEmojiResult as the answer
 * type; request comes before mark.
 */
package com.landeno.bucketdiagram.list.http.emoji;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * Hot emojis, one page after the pt cursor (c=top, a=topdoutu).
 */
public class HotEmojiApi extends BaseApi {
    public HotEmojiApi(BaseActivity activity, HotEmojiRequest request, int mark) {
        super(activity, request, mark, HotEmojiResult.class);
    }
}
