/*
 * One page of the square feed: the BaseResult fields plus packages in the same EmojiPkgItemResult
 * form a search returns.
 */
package com.landeno.bucketdiagram.square.http.list;

import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;

import java.util.List;

/**
 * A page of newest packages.
 */
public class SquareListResult extends BaseResult {
    public List<EmojiPkgItemResult> data;
}
