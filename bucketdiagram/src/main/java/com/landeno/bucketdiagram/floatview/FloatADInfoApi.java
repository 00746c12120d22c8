/*
 * Passes a plain BaseRequest with the activity and mark to BaseApi, naming FloatADResult as the
 * type of the answer.
 */
package com.landeno.bucketdiagram.floatview;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;
import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * Asks for the floating ad's settings (c=sys, a=set).
 */
public class FloatADInfoApi extends BaseApi {
    public FloatADInfoApi(BaseActivity activity, int mark, BaseRequest request) {
        super(activity, request, mark, FloatADResult.class);
    }
}
