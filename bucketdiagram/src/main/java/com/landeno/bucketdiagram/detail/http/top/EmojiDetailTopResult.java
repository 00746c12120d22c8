package com.landeno.bucketdiagram.detail.http.top;

import com.landeno.basemodule.http.entity.BaseResult;

/**
 * The answer to a like: its code alone.
 */
public class EmojiDetailTopResult extends BaseResult {
}
