/*
 * Adapts a list for ListView-style widgets, where a BaseView from createView drives each row and
 * is stored as the row view's tag so it can be reused. refresh replaces the data with a copy and
 * notifies the widget. getView recycles rows by reading the tag back, then binds the item.
 */
package com.syvodor.jslibrary.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：每一行是一个 BaseView，随行复用
 */
public abstract class BaseAdapter<T, BV extends BaseView<T>> extends android.widget.BaseAdapter {
    protected final Activity context;
    private List<T> list = new ArrayList<>();

    public BaseAdapter(Activity context) {
        this.context = context;
    }

    public abstract BV createView(int position, ViewGroup parent);

    /**
     * 换成新的数据，null 当作空列表
     */
    public synchronized void refresh(List<T> list) {
        // Because the list is copied, later changes to the caller's list don't show until the next
        // refresh.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move between refreshes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows carry their BaseView in the tag. A null convertView or tag leads to
        // building a new one.
        BV bv = convertView == null ? null : (BV) convertView.getTag();
        if (bv == null) {
            bv = createView(position, parent);
            convertView = bv.createView();
            convertView.setTag(bv);
        }
        // Binding runs for new and recycled rows alike, so bindView has to set everything the row
        // shows.
        bv.bindView(getItem(position));
        return convertView;
    }
}
