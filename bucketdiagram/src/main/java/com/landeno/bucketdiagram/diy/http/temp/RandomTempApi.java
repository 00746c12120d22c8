/*
 * Passes any BaseRequest, with the activity and mark, to BaseApi, naming RandomTemp as the type of
 * the answer.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;
import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * A random template with its scripts (c=diy, a=random).
 */
public class RandomTempApi extends BaseApi {
    public RandomTempApi(BaseActivity activity, int mark, BaseRequest request) {
        super(activity, request, mark, RandomTemp.class);
    }
}
