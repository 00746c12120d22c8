/*
 * Parameters of HotEmojiPkgApi: a page number on top of BaseRequest.
 */
package com.landeno.bucketdiagram.list.http.emojipkg;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * page: 1 for the first page.
 */
public class HotEmojiPkgRequest extends BaseRequest {
    public int page;
}
