/*
 * Holds a list and produces one tag view per item for TagFlowLayout. Subclasses only build the
 * view.
 */
package com.syvodor.jslibrary.Flow;

import android.view.View;

import java.util.List;

/**
 * 标签适配器：每个数据一个标签控件
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as empty, so the layout shows no tags.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
