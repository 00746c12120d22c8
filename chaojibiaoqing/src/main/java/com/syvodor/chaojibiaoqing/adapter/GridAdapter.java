/*
 * Adapter for the emoji grid on a package's detail screen. BaseAdapter holds the PackageDetailBean
 * items, and createView builds a new EmojiDetailsView for a position from the activity context and
 * the parent.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.baseview.EmojiDetailsView;
import com.syvodor.chaojibiaoqing.model.PackageDetailBean;
import com.syvodor.jslibrary.base.BaseAdapter;

/**
 * 表情包详情的表情网格
 */
public class GridAdapter extends BaseAdapter<PackageDetailBean, EmojiDetailsView> {
    public GridAdapter(Activity context) {
        super(context);
    }

    @Override
    public EmojiDetailsView createView(int position, ViewGroup parent) {
        return new EmojiDetailsView(context, parent);
    }
}
