/*
 * Wraps the view of one list item. The constructor inflates the layout once. A subclass looks up
 * its child views in createView and returns the inflated root, then shows each item in bindView,
 * which records the item as data. findView looks only inside this item's view, and toActivity
 * starts screens from the owning Activity.
 */
package com.syvodor.jslibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syvodor.jslibrary.util.CommonUtil;

/**
 * 列表项视图基类：构造时加载布局，子类在 createView 里找控件后返回 super.createView()，bindView 显示数据
 */
public abstract class BaseView<T> {
    /**
     * Declared here for subclasses to call back to their owner. Nothing in this class sets or
     * calls it.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    protected final Activity context;
    protected final View itemView;
    /**
     * Holds the last item passed to bindView, or null before the first bind.
     */
    protected T data;
    protected OnDataChangedListener onDataChangedListener;

    public BaseView(Activity context, int layoutResId, ViewGroup parent) {
        this.context = context;
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params. Adding the view to the parent is left to the list.
        this.itemView = context.getLayoutInflater().inflate(layoutResId, parent, false);
    }

    public View createView() {
        // Always returns the same view inflated in the constructor, so calling it more than once
        // never inflates again.
        return itemView;
    }

    /**
     * Subclasses should call this first so that data matches what they are about to show.
     */
    public void bindView(T data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast is not checked here, so asking for the wrong view type fails with a
        // ClassCastException where the caller assigns the result.
        return (V) itemView.findViewById(id);
    }

    public <V extends View> V findView(int id, View.OnClickListener listener) {
        // The id must exist in this item's layout, since the listener is set on the result without
        // a null check.
        V v = findView(id);
        v.setOnClickListener(listener);
        return v;
    }

    public void toActivity(Intent intent) {
        CommonUtil.toActivity(context, intent);
    }
}
