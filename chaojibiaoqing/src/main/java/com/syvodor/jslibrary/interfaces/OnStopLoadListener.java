/*
 * Lets the data side end a refresh and say whether more pages remain.
 */
package com.syvodor.jslibrary.interfaces;

/**
 * 结束刷新和加载更多的回调
 */
public interface OnStopLoadListener {
    void onStopRefresh();

    void onStopLoadMore(boolean isHaveMore);
}
