/*
 * Parameters of HotEmojiApi: a time cursor on top of BaseRequest.
 */
package com.landeno.bucketdiagram.list.http.emoji;

import com.landeno.basemodule.http.entity.BaseRequest;

/**
 * pt: the pTime of the last emoji shown; empty or unset for the first page.
 */
public class HotEmojiRequest extends BaseRequest {
    public String pt;
}
