/*
 * Search answer: the BaseResult fields plus the matching packages, a list the caller checks for
 * null or empty.
 */
package com.landeno.bucketdiagram.search.http;

import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;

import java.util.List;

/**
 * The packages found, each with its emojis.
 */
public class SearchResult extends BaseResult {
    public List<EmojiPkgItemResult> data;
}
