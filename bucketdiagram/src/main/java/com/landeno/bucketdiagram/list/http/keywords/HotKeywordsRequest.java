package com.landeno.bucketdiagram.list.http.keywords;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * No parameters besides c and a.
 */
public class HotKeywordsRequest extends BaseRequest {
}
