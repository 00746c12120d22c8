/*
 * Keeps a handle on the pull-to-refresh layout of a network list fragment, looked up once its view
 * has been created.
 */
package com.syvodor.jslibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvodor.chaojibiaoqing.R;

/**
 * 网络列表 Fragment，刷新控件为 srlBaseHttpRecycler
 */
public abstract class BaseHttpRECRecyclerFragment<T, BV extends BaseView<T>, A extends BaseAdapter<T, BV>>
        extends BaseHttpListFragment<T, BV, A> {
    /**
     * Stays null until onCreateView has run, so subclasses should only use it after that.
     */
    protected SmartRefreshLayout srlBaseHttpRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookup below needs the layout that the superclass builds here. The method then
        // returns the inherited view field rather than super's return value.
        super.onCreateView(inflater, container, savedInstanceState);
        srlBaseHttpRecycler = findView(R.id.srlBaseHttp);
        return view;
    }
}
