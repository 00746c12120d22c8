/*
 * Shows a pull-to-refresh grid of emoji fetched page by page under request ID 14. onCreate wires
 * the refresh view, grid, adapter and back button, then sends the first request. A header pull
 * clears pTime and a footer pull keeps it, so each request carries the cursor left by the last
 * reply. onNext replaces or extends the adapter depending on whether pTime was empty when the
 * reply arrived, then moves pTime to the last item's value. The loading flag, set by both gestures
 * and cleared by onNext and onError, stops a second request from starting while one is pending.
 */
package com.landeno.bucketdiagram.list.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.detail.view.EmojiDetailAdapter;
import com.landeno.bucketdiagram.list.http.emoji.HotEmojiApi;
import com.landeno.bucketdiagram.list.http.emoji.HotEmojiRequest;
import com.landeno.bucketdiagram.list.http.emoji.HotEmojiResult;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;

public class ListEmojiActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener, ResponseOnNextListener, View.OnClickListener, AbsListView.OnScrollListener {

    public GridView grid_view;
    /**
     * Paging cursor: null or empty means the first page; after each non-empty reply it holds the
     * pTime of the last item received.
     */
    private String pTime;
    public PullToRefreshView pull_to_refresh;
    /**
     * Set only by the two gestures, so the first request sent from onCreate leaves it false until
     * a reply arrives.
     */
    private boolean loading;
    private ImageView back_but;

    private EmojiDetailAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_emoji);

        grid_view = (GridView) findViewById(R.id.grid_view);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        back_but = (ImageView) findViewById(R.id.back_btn);
        back_but.setOnClickListener(this);
        pull_to_refresh.setLoadMoreEnable(true);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setOnFooterLoadListener(this);

        adapter = new EmojiDetailAdapter(ListEmojiActivity.this, true);
        grid_view.setAdapter(adapter);

        grid_view.setOnScrollListener(this);
        // The first load runs with pTime still null, which TextUtils.isEmpty treats like a
        // refresh, so onNext replaces the adapter data.
        request4HotEmoji();
    }


    private void request4HotEmoji() {
        HotEmojiRequest requestEntity = new HotEmojiRequest();
        requestEntity.a = "topdoutu";
        requestEntity.c = "top";
        requestEntity.pt = pTime;

        // 14 is the request ID that onNext switches on to recognise this reply.
        HotEmojiApi hotEmojiApi = new HotEmojiApi(this, requestEntity, 14);
        new HttpManager().getHttpResult(hotEmojiApi, this);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull while a request is pending sends nothing; the header indicator is finished at
        // once so it does not keep spinning.
        if (loading) {
            pull_to_refresh.onHeaderRefreshFinish();
        } else {
            // Clearing the cursor makes the request start from the top and makes onNext replace
            // rather than append.
            pTime = "";
            loading = true;
            request4HotEmoji();
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (loading) {
            pull_to_refresh.onFooterLoadFinish();
        } else {
            // pTime is left as it is, so the request continues after the last item already shown.
            loading = true;
            request4HotEmoji();
        }
    }

    @Override
    public void onNext(Object data, int requestID) {
        switch (requestID) {
            case 14:
                // Cleared before any branch, so every reply, even an unusable one, lets the
                // gestures run again.
                loading = false;
                HotEmojiResult result = (HotEmojiResult) data;
                // On a null, non-matching or empty reply both indicators are finished, because the
                // code does not track which gesture started the request.
                if (result == null) {
                    pull_to_refresh.onHeaderRefreshFinish();
                    pull_to_refresh.onFooterLoadFinish();
                } else {
                    if (result.code.equals("E00000000")) {
                        if (result.data == null || result.data.isEmpty()) {
                            pull_to_refresh.onHeaderRefreshFinish();
                            pull_to_refresh.onFooterLoadFinish();
                        } else {
                            // pTime is read here before it is advanced below, so an empty value
                            // marks a reply to a refresh: pTime "" leads to setData, a set pTime
                            // leads to addData.
                            if (TextUtils.isEmpty(pTime)) {
                                //此时是刷新数据
                                adapter.setData(result.data);
                                pull_to_refresh.onHeaderRefreshFinish();

                            } else {
                                adapter.addData(result.data);
                                pull_to_refresh.onFooterLoadFinish();
                            }
                            // Advance the cursor to the last item; e.g. items with pTime a, b, c
                            // leave pTime = c for the next footer load.
                            pTime = result.data.get(result.data.size() - 1).pTime;
                        }
                    } else {
                        pull_to_refresh.onHeaderRefreshFinish();
                        pull_to_refresh.onFooterLoadFinish();
                    }
                }
                break;
        }

    }

    @Override
    public void onError(Throwable e) {
        // Both indicators are finished and loading is cleared so either gesture can retry.
        pull_to_refresh.onHeaderRefreshFinish();
        pull_to_refresh.onFooterLoadFinish();
        loading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // Glide requests are paused while the grid moves and resumed only once it is idle, so no
        // new image loads start during a scroll or fling.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Glide.with(ListEmojiActivity.this).resumeRequests();
        } else {
            Glide.with(ListEmojiActivity.this).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
