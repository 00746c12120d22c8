/*
 * Extends the library BaseAdapter for AllTemplate items, building each row as a MakeView on the
 * given parent and reporting each template's own id as its item id instead of its position.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.baseview.MakeView;
import com.syvodor.chaojibiaoqing.model.AllTemplate;
import com.syvodor.jslibrary.base.BaseAdapter;

public class MakeAdapter extends BaseAdapter<AllTemplate, MakeView> {
    public MakeAdapter(Activity context) {
        super(context);
    }

    @Override
    public MakeView createView(int position, ViewGroup viewGroup) {
        return new MakeView(context, viewGroup);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }
}
