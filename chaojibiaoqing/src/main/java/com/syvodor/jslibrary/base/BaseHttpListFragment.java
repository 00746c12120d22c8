/*
 * Common part of list fragments that load pages from the network. onCreateView inflates
 * base_http_list_fragment, initEvent routes pull to refresh, load more and item clicks to this
 * class, and stopLoadData ends whichever spinner belongs to the page that finished. Load more asks
 * getListAsync for page + 1. onLoadFailed ends loading, marks a failed later page as no more data,
 * and shows the empty image only while the adapter has no items. Subclasses supply parseArray for
 * cached json and can override onItemClick.
 */
package com.syvodor.jslibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.interfaces.CacheCallBack;

import java.util.List;

/**
 * 网络列表 Fragment 的共同部分：下拉刷新取第 1 页，上拉或滑到底加载下一页，
 * 加载失败且没有数据时显示 rvBaseImageView，点 rvBaseTextView 重试由子类处理
 */
public abstract class BaseHttpListFragment<T, BV extends BaseView<T>, A extends BaseAdapter<T, BV>>
        extends BaseListFragment<T, ListView, A> implements OnRefreshListener, OnLoadmoreListener,
        AdapterView.OnItemClickListener {
    protected View rvBaseImageView;
    protected TextView rvBaseTextView;
    protected CacheCallBack<T> cacheCallBack;
    /**
     * The same control that subclasses also keep under their own field names.
     */
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // super runs first because it stores the inflater and container that setContentView needs.
        setContentView(R.layout.base_http_list_fragment);
        refreshLayout = findView(R.id.srlBaseHttp);
        return view;
    }

    /**
     * Stored for subclasses. Nothing in this class reads it.
     */
    public void initCache(CacheCallBack<T> cacheCallBack) {
        this.cacheCallBack = cacheCallBack;
    }

    /** 把缓存的 json 解析成列表 */
    public abstract List<T> parseArray(String json);

    @Override
    public void initView() {
        super.initView();
        rvBaseImageView = findView(R.id.rvBaseImageView);
        rvBaseTextView = findView(R.id.rvBaseTextView);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for the page after the current one.
        getListAsync(page + 1);
    }

    @Override
    public void stopLoadData(int page) {
        super.stopLoadData(page);
        // Page 1 or lower came from a refresh, so the refresh spinner ends. Any later page ends
        // the load more spinner instead.
        if (page <= 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 第 1 页失败且没有数据时显示 rvBaseImageView；之后的页失败表示没有更多了
     */
    public void onLoadFailed(int page, Exception e) {
        stopLoadData(page);
        if (page > 1) {
            // When a later page fails, loading is marked finished, so the control stops offering
            // load more.
            refreshLayout.setLoadmoreFinished(true);
        }
        // Hidden as soon as the adapter holds items, so a failed refresh over old data keeps the
        // old list in view.
        rvBaseImageView.setVisibility(adapter == null || adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
