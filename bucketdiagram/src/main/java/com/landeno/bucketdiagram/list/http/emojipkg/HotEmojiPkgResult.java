/*
 * Response of HotEmojiPkgApi; each entry in data is a package that ListEmojiPkgAdapter can show.
 */
package com.landeno.bucketdiagram.list.http.emojipkg;

import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;

import java.util.ArrayList;

/**
 * A page of hot packages.
 */
public class HotEmojiPkgResult extends BaseResult {
    public ArrayList<EmojiPkgItemResult> data;
}
