/*
 * Keeps AdapterView rows in one list that subclasses fill through replace and addData; every
 * change ends with notifyDataSetChanged.
 */
package com.landeno.bucketdiagram.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a ListView or GridView adapter: replaced by a new first page, extended by the next.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final List<T> data = new ArrayList<>();

    /** The rows become list's (none when it is null). */
    protected void replace(List<T> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Runs even for a null list, so after replace(null) the view redraws with no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as id, so ids are not stable across a replace.
        return position;
    }
}
