/* Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH), which no registry serves. */
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
