/*
 * Shows MakeEmojiDB records as CollectionDIYView rows through the shared BaseAdapter.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.baseview.CollectionDIYView;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.jslibrary.base.BaseAdapter;

public class DIYAdapter extends BaseAdapter<MakeEmojiDB,CollectionDIYView> {
    public DIYAdapter(Activity context) {
        super(context);
    }

    @Override
    public CollectionDIYView createView(int position, ViewGroup parent) {
        return new CollectionDIYView(context, parent);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an id follows the slot, not the MakeEmojiDB record.
        return position;
    }
}
