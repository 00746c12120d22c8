/*
 * Passes a HotKeywordsRequest, activity and mark to BaseApi, naming HotKeywordsResult as the
 * answer type.
 */
package com.landeno.bucketdiagram.list.http.keywords;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * Hot search keywords (c=top, a=keywords).
 */
public class HotKeywordsApi extends BaseApi {
    public HotKeywordsApi(BaseActivity activity, HotKeywordsRequest request, int mark) {
        super(activity, request, mark, HotKeywordsResult.class);
    }
}
