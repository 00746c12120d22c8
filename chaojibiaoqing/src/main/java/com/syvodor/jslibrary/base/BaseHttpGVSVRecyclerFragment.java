/*
 * Adds a header to the BaseHttpListFragment list, holding a tag area and a TagFlowLayout. The
 * header is inflated and attached before the view is returned. The refresh control is also exposed
 * under this class's own field name.
 */
package com.syvodor.jslibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.Flow.TagFlowLayout;

/**
 * 网络列表 Fragment，刷新控件为 srlBaseHttpGVSVRecycler；列表头 rvBasellHeardView 里有标签区 mLinearLayout（默认隐藏）和 flowLayout
 */
public abstract class BaseHttpGVSVRecyclerFragment<T, BV extends BaseView<T>, A extends BaseAdapter<T, BV>>
        extends BaseHttpListFragment<T, BV, A> {
    protected SmartRefreshLayout srlBaseHttpGVSVRecycler;
    protected LinearLayout rvBasellHeardView;
    protected LinearLayout mLinearLayout;
    protected TagFlowLayout flowLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first: super inflates base_http_list_fragment, so the refresh control and list
        // looked up below exist.
        super.onCreateView(inflater, container, savedInstanceState);
        srlBaseHttpGVSVRecycler = findView(R.id.srlBaseHttp);
        // Inflated with no parent, so the ListView supplies its layout params when it becomes a
        // header.
        rvBasellHeardView = (LinearLayout) inflater.inflate(R.layout.base_http_gvsv_head, null, false);
        mLinearLayout = rvBasellHeardView.findViewById(R.id.mLinearLayout);
        flowLayout = rvBasellHeardView.findViewById(R.id.flowLayout);
        ListView listView = findView(R.id.lvBaseList);
        // Added as not selectable, so taps on it are not treated as item clicks. Because the
        // header takes position 0, item positions in click callbacks are shifted by one.
        listView.addHeaderView(rvBasellHeardView, null, false);
        return view;
    }
}
