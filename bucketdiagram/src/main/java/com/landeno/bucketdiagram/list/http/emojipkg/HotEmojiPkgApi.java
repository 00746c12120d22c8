/*
 * Passes a HotEmojiPkgRequest, activity and mark to BaseApi, naming HotEmojiPkgResult as the
 * answer type.
 */
package com.landeno.bucketdiagram.list.http.emojipkg;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * Hot packages, one numbered page (c=top, a=package).
 */
public class HotEmojiPkgApi extends BaseApi {
    public HotEmojiPkgApi(BaseActivity activity, HotEmojiPkgRequest request, int mark) {
        super(activity, request, mark, HotEmojiPkgResult.class);
    }
}
