/*
 * Feeds EmojiInfoAdBean items into BillboardView rows through the shared BaseAdapter, which gets
 * each row's view from createView.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.baseview.BillboardView;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.jslibrary.base.BaseAdapter;

/**
 * 榜单
 * */
public class BillboardAdapter extends BaseAdapter<EmojiInfoAdBean,BillboardView> {

    public BillboardAdapter(Activity context) {
        super(context);
    }

    @Override
    public BillboardView createView(int position, ViewGroup parent) {
        return new BillboardView(context, parent);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the bean's own id, not its position, so an id stays with the same item
        // when rows shift.
        return getItem(position).getId();
    }
}
