/*
 * A BaseRequest with one field added for the search text.
 */
package com.landeno.bucketdiagram.search.http;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * keyword: the text searched for.
 */
public class SearchRequest extends BaseRequest {
    public String keyword;
}
