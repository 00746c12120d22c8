/*
 * Pairs a SearchRequest and the caller's mark with SearchResult, the type SearchResultsActivity
 * casts the answer to.
 */
package com.landeno.bucketdiagram.search.http;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.api.BaseApi;

/**
 * The packages whose title holds a keyword (c=emoji, a=search).
 */
public class SearchApi extends BaseApi {
    public SearchApi(BaseActivity activity, SearchRequest request, int mark) {
        super(activity, request, mark, SearchResult.class);
    }
}
