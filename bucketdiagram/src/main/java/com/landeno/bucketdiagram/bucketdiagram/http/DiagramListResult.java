/*
 * Answer to DiagramListRequest.
 */
package com.landeno.bucketdiagram.bucketdiagram.http;

import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;

import java.util.List;

/**
 * A page of doutu pictures.
 */
public class DiagramListResult extends BaseResult {
    /**
     * This stays null when the answer has no data field.
     */
    public List<EmojiDetailItemResult> data;
}
