/*
 * Pairs a SquareListRequest and the caller's mark with SquareListResult as the answer type, as
 * SearchApi does for a search.
 */
package com.landeno.bucketdiagram.square.http.list;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * Newest packages, one page after the ptime cursor (c=emoji, a=newpackage).
 */
public class SquareListApi extends BaseApi {
    public SquareListApi(BaseActivity activity, SquareListRequest request, int mark) {
        super(activity, request, mark, SquareListResult.class);
    }
}
