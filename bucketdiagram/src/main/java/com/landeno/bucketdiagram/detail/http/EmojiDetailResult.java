/*
 * Answer to EmojiDetailRequest.
 */
package com.landeno.bucketdiagram.detail.http;

import com.landeno.basemodule.http.entity.BaseResult;

import java.util.List;

/**
 * The emojis of one package.
 */
public class EmojiDetailResult extends BaseResult {
    /**
     * This stays null when the answer has no data field.
     */
    public List<EmojiDetailItemResult> data;
}
