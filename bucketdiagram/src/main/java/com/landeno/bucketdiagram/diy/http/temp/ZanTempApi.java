/*
 * Sends a ZanTempRequest through BaseApi, with the answer typed as plain BaseResult and no payload
 * class of its own.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;
import com.landeno.basemodule.http.entity.BaseResult;

/**
 * Likes a template (c=diy, a=zan).
 */
public class ZanTempApi extends BaseApi {
    public ZanTempApi(BaseActivity activity, int mark, ZanTempRequest request) {
        super(activity, request, mark, BaseResult.class);
    }
}
