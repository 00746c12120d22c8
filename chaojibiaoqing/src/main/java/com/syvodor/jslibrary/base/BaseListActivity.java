/*
 * Base class for activities that show a paged list in the lvBaseList view. Subclasses implement
 * getListAsync to fetch one page and report it through onLoadSucceed. onLoadSucceed keeps a
 * growing private list and passes it to the abstract setList, which usually calls
 * setList(AdapterCallBack) to create the adapter once and then refresh it. initView must run
 * before any setList call, because the adapter is attached to lvBaseList.
 */
package com.syvodor.jslibrary.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Activity 基类：布局里要有 id 为 lvBaseList 的列表。getListAsync(page) 取到一页后调用
 * onLoadSucceed，第 1 页替换已有数据，之后的页接在后面
 */
public abstract class BaseListActivity<T, LV extends AbsListView, A extends ListAdapter> extends BaseActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Typed as the concrete AbsListView subclass, so subclasses get, for example, a ListView or
     * GridView without casting.
     */
    protected LV lvBaseList;
    /**
     * Created lazily by the first setList(AdapterCallBack) call and reused after that.
     */
    protected A adapter;
    /**
     * Holds every item loaded since the last first-page load. The same instance is passed to
     * setList each time until page 1 replaces it.
     */
    private List<T> list;

    @Override
    public void initView() {
        lvBaseList = findViewById(R.id.lvBaseList);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    /** 显示 list：子类通常调用 setList(AdapterCallBack) */
    public abstract void setList(List<T> list);

    /**
     * Implementations fetch the given page and must call onLoadSucceed with the same page number
     * for the merge rule to hold.
     */
    public abstract void getListAsync(int page);

    /**
     * Only the first call builds and attaches an adapter. Later calls just run refreshAdapter, so
     * createAdapter must not rely on being called again.
     */
    public void setList(AdapterCallBack<A> callBack) {
        if (adapter == null) {
            adapter = callBack.createAdapter();
            lvBaseList.setAdapter(adapter);
        }
        callBack.refreshAdapter();
    }

    /**
     * Asking for page 1 makes the result replace the list rather than extend it.
     */
    public void onRefresh() {
        getListAsync(1);
    }

    public void onLoadSucceed(int page, List<T> newList) {
        // Page 0 or a negative page also resets the list. Example: page 1 with 10 items gives 10,
        // page 2 with 10 more gives 20, and page 1 again gives 10.
        if (page <= 1 || list == null) {
            list = new ArrayList<>();
        }
        // A null page adds nothing but still shows the list and closes the dialog, so a first page
        // of null leaves an empty list.
        if (newList != null) {
            list.addAll(newList);
        }
        setList(list);
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
