/*
 * Feeds EmojiInfoAdBean items into EmotionSVView rows through the shared BaseAdapter, which asks
 * createView for each view.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.baseview.EmotionSVView;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.jslibrary.base.BaseAdapter;

public class EmotionSVAdapter extends BaseAdapter<EmojiInfoAdBean,EmotionSVView> {

    public EmotionSVAdapter(Activity context) {
        super(context);
    }

    @Override
    public EmotionSVView createView(int position, ViewGroup parent) {
        return new EmotionSVView(context, parent);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean rather than the position, so it stays fixed for an item when
        // rows move.
        return getItem(position).getId();
    }
}
