/*
 * Bundles everything HttpManager needs for one call; HttpManager reads it when the call starts.
 */
package com.landeno.basemodule.http.api;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.entity.BaseRequest;
import com.landeno.basemodule.http.entity.BaseResult;

/**
 * One call for HttpManager: the request, the class its answer is read into, the mark handed back
 * to onNext, and the screen that shows the progress dialog meanwhile.
 */
public class BaseApi {
    /**
     * If this is null or the screen is finishing, the call runs without a progress dialog.
     */
    public final BaseActivity activity;
    public final BaseRequest request;
    public final int mark;
    public final Class<? extends BaseResult> resultClass;
    /**
     * HttpManager reads this once, when it creates the dialog, so change it before handing the Api
     * over.
     */
    public boolean progressCancelable = true;

    public BaseApi(BaseActivity activity, BaseRequest request, int mark, Class<? extends BaseResult> resultClass) {
        this.activity = activity;
        this.request = request;
        this.mark = mark;
        this.resultClass = resultClass;
    }

    /**
     * Whether back may cancel the progress dialog, and with it the call.
     */
    public void setProgressCancelable(boolean cancelable) {
        progressCancelable = cancelable;
    }
}
