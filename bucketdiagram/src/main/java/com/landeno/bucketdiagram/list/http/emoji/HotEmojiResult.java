/*
 * Response of HotEmojiApi; data uses the item type EmojiDetailAdapter shows, so a page can go
 * straight into it.
 */
package com.landeno.bucketdiagram.list.http.emoji;

import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;

import java.util.List;

/**
 * A page of hot emojis.
 */
public class HotEmojiResult extends BaseResult {
    public List<EmojiDetailItemResult> data;
}
