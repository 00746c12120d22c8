/*
 * Passes the activity, mark and DiyScriptRequest to BaseApi, naming DiyScript as the type of the
 * answer.
 */
package com.landeno.bucketdiagram.diy.http.script;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * The suggested captions of a template (c=diy, a=keywords).
 */
public class DiyScriptApi extends BaseApi {
    public DiyScriptApi(BaseActivity activity, int mark, DiyScriptRequest request) {
        super(activity, request, mark, DiyScript.class);
    }
}
