/*
 * Accepts any BaseRequest, so the caller picks HotTempRequst or LatestTempRequest, and both
 * answers are typed DiyTemplate. Its parameters run request before mark.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;
import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * DIY templates: the hot ones by page (HotTempRequst) or the latest after a ptime cursor (LatestTempRequest).
 */
public class TemplateApi extends BaseApi {
    public TemplateApi(BaseActivity activity, BaseRequest request, int mark) {
        super(activity, request, mark, DiyTemplate.class);
    }
}
