/*
 * Shows doutu pictures through the package-detail emoji grid, which does all the work.
 */
package com.landeno.bucketdiagram.bucketdiagram.view.list;

import android.app.Activity;

import com.landeno.bucketdiagram.detail.view.EmojiDetailAdapter;

/**
 * The doutu grid; a tap opens the picture's dialog, with the way to its package.
 */
public class DiagramAdapter extends EmojiDetailAdapter {
    public DiagramAdapter(Activity activity) {
        super(activity, true);
    }
}
