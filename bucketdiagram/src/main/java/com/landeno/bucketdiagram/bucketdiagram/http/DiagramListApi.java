/*
 * Ties a DiagramListRequest to the DiagramListResult its answer is parsed into.
 */
package com.landeno.bucketdiagram.bucketdiagram.http;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * Doutu pictures, one page after the pt cursor (c=emoji, a=doutu).
 */
public class DiagramListApi extends BaseApi {
    public DiagramListApi(BaseActivity activity, DiagramListRequest request, int mark) {
        // The request is sent as given; nothing here fills its c or a.
        super(activity, request, mark, DiagramListResult.class);
    }
}
