/*
 * Extends the library BaseAdapter for EmojiInfoAdBean items, creating each row as a LookView on
 * the given parent and reporting each bean's own id as its item id rather than its position.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.baseview.LookView;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.jslibrary.base.BaseAdapter;

public class LookAdapter extends BaseAdapter<EmojiInfoAdBean, LookView> {
    public LookAdapter(Activity context) {
        super(context);
    }

    @Override
    public LookView createView(int position, ViewGroup viewGroup) {
        return new LookView(context, viewGroup);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }
}
