/*
 * Reuses EmojiDetailAdapter as the preview grid of one package, filled at construction.
 */
package com.landeno.bucketdiagram.square.view;

import android.app.Activity;

import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.view.EmojiDetailAdapter;

import java.util.List;

/**
 * The preview grid of one package in the square feed; a tap opens the emoji's dialog.
 */
public class SquareItemAdapter extends EmojiDetailAdapter {
    public SquareItemAdapter(Activity activity, List<EmojiDetailItemResult> emojis) {
        super(activity, true);
        // setData right after super, so the grid has its rows before anything attaches it.
        setData(emojis);
    }
}
