/* Stand-in for SmartRefreshLayout 1.0, which no registry serves (its spelling of OnLoadMoreListener). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
