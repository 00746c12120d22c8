/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH), which no registry serves.
 * The load-more footer: once a listener is set it shows below the items; reaching it (auto mode)
 * or tapping it asks the listener for the next page, loadMoreComplete() makes it ready again and
 * loadMoreEnd() shows that there is no more.
 */
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean end;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        adapter.notifyDataSetChanged();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isShown() {
        return listener != null;
    }

    public void loadMoreComplete() {
        loading = false;
        adapter.notifyDataSetChanged();
    }

    public void reset() {
        loading = false;
        end = false;
    }

    /**
     * Takes no argument and always leaves the end footer shown, where BRVAH's loadMoreEnd(true)
     * removes it.
     */
    public void loadMoreEnd() {
        loading = false;
        end = true;
        adapter.notifyDataSetChanged();
    }

    private void load(View footer) {
        if (listener == null || loading || end) {
            return;
        }
        loading = true;
        ((TextView) footer).setText("正在加载...");
        listener.onLoadMore();
    }

    public View createView(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(this::load);
        return footer;
    }

    public void bind(View footer) {
        ((TextView) footer).setText(end ? "没有更多了" : loading ? "正在加载..." : "点击加载更多");
        if (autoLoadMore && !loading && !end) {
            footer.post(() -> load(footer));
        }
    }
}
