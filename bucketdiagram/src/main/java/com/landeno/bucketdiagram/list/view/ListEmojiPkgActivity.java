/*
 * Lists emoji packages in a pull-to-refresh ListView, paging by page number under request ID 15.
 * onCreate wires the views and loads page 1. A header pull resets page to 1 and a footer pull
 * increments it, each before calling request4HotEmojiPkg. onNext uses page == 1 to choose between
 * replacing and appending adapter data. A shared loading flag, cleared in onNext and onError,
 * blocks a new request while one is pending, and scrolling pauses Glide image loads.
 */
package com.landeno.bucketdiagram.list.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.list.http.emojipkg.HotEmojiPkgApi;
import com.landeno.bucketdiagram.list.http.emojipkg.HotEmojiPkgRequest;
import com.landeno.bucketdiagram.list.http.emojipkg.HotEmojiPkgResult;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;

public class ListEmojiPkgActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener, ResponseOnNextListener, View.OnClickListener, AbsListView.OnScrollListener {

    public ListView list_view;
    /**
     * Set only by the gestures, so the first request sent from onCreate leaves it false.
     */
    private boolean loading;
    public PullToRefreshView pull_to_refresh;
    private ListEmojiPkgAdapter adapter;
    /**
     * 1-based page number sent with every request and read again in onNext to choose between
     * replace and append.
     */
    private int page = 1;
    private ImageView back_but;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_emoji_pkg);

        list_view = (ListView) findViewById(R.id.list_view);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        back_but = (ImageView) findViewById(R.id.back_but);
        back_but.setOnClickListener(this);
        pull_to_refresh.setLoadMoreEnable(true);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setOnFooterLoadListener(this);

        adapter = new ListEmojiPkgAdapter(this);
        list_view.setAdapter(adapter);

        list_view.setOnScrollListener(this);

        // Page 1 is loaded at start; since page is 1, onNext replaces the empty adapter's data.
        request4HotEmojiPkg();
    }




    private void request4HotEmojiPkg() {
        HotEmojiPkgRequest requestEntity = new HotEmojiPkgRequest();
        requestEntity.a = "package";
        requestEntity.c = "top";
        // page is read at send time, so the gestures must update it before calling this method.
        requestEntity.page = page;

        // 15 identifies this reply in onNext.
        HotEmojiPkgApi hotEmojiPkgApi = new HotEmojiPkgApi(this, requestEntity, 15);
        new HttpManager().getHttpResult(hotEmojiPkgApi, this);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A gesture during a pending request sends nothing, and its indicator is finished at once.
        if (!loading) {
            page = 1;
            loading = true;
            request4HotEmojiPkg();
        } else {
            pull_to_refresh.onHeaderRefreshFinish();
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // The increment comes before the request so that it asks for the next page; e.g. with page
        // 1 shown, a footer pull sends page 2.
        if (!loading) {
            loading = true;
            page += 1;
            request4HotEmojiPkg();
        } else {
            pull_to_refresh.onFooterLoadFinish();
        }
    }


    @Override
    public void onNext(Object data, int requestID) {
        switch (requestID) {
            case 15:
                // Cleared before the result is checked, so every reply lets the gestures run
                // again.
                loading = false;
                HotEmojiPkgResult result = (HotEmojiPkgResult) data;
                if (result == null) {
                    pull_to_refresh.onHeaderRefreshFinish();
                    pull_to_refresh.onFooterLoadFinish();
                } else {
                    if (result.code.equals("E00000000")) {
                        // An empty page leaves the adapter unchanged and only stops the
                        // indicators.
                        if (result.data == null || result.data.isEmpty()) {
                            pull_to_refresh.onHeaderRefreshFinish();
                            pull_to_refresh.onFooterLoadFinish();
                        } else {
                            // page == 1 marks a refresh, so the list is replaced; any later page
                            // is appended below the rows already shown.
                            if (page == 1) {
                                //此时是刷新数据
                                adapter.setData(result.data);
                                pull_to_refresh.onHeaderRefreshFinish();

                            } else {
                                adapter.addData(result.data);
                                pull_to_refresh.onFooterLoadFinish();
                            }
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
        // Finishing both indicators covers whichever gesture is pending, and clearing loading
        // allows a retry.
        pull_to_refresh.onHeaderRefreshFinish();
        pull_to_refresh.onFooterLoadFinish();
        loading = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_but:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // Image requests are held while the list scrolls and resumed when it settles.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            Glide.with(this).resumeRequests();
        } else {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
