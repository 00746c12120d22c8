/*
 * Shows hot templates in a paged grid with pull-to-refresh. onCreate loads page 1, a header pull
 * reloads from page 1 and replaces the list, and a footer pull appends the next page. pageIndex
 * names the page the next request will ask for. The loading flag turns away a pull while a request
 * is in flight, and onFooterRefresh tells onNext whether to append or replace. Image loads pause
 * while the grid scrolls.
 */
package com.landeno.bucketdiagram.diy.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.diy.http.temp.DiyTemplate;
import com.landeno.bucketdiagram.diy.http.temp.HotTempRequst;
import com.landeno.bucketdiagram.diy.http.temp.TemplateApi;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailAdapter;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;

public class ListTempActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener, ResponseOnNextListener, View.OnClickListener, AbsListView.OnScrollListener {
    public GridView grid_view;
    public PullToRefreshView pull_to_refresh;
    /**
     * Set when a pull sends its request and cleared by the answer or error. A pull that comes in
     * meanwhile is closed at once.
     */
    private boolean loading;
    private TemplateDetailAdapter adapter;
    private ImageView back_btn;
    private TextView tvTitle;
    /**
     * Next page to request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Marks the request in flight as a footer load so that onNext appends its result.
     */
    private boolean onFooterRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_emoji);
        initView();
        initListener();
        // On the first load both flags are false, so page 1 replaces the empty list.
        request4HotTemplate();
    }

    private void initListener() {
        back_btn.setOnClickListener(this);
        pull_to_refresh.setLoadMoreEnable(true);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setOnFooterLoadListener(this);
        adapter = new TemplateDetailAdapter(this);
        grid_view.setAdapter(adapter);
        grid_view.setOnScrollListener(this);
    }

    private void initView() {
        grid_view = (GridView) findViewById(R.id.grid_view);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        tvTitle = (TextView) findViewById(R.id.emoji_title_name);
        tvTitle.setText(getResources().getText(R.string.diy_hot_template));
    }

    private void request4HotTemplate() {
        HotTempRequst request = new HotTempRequst();
        request.a = "hot";
        request.c = "diy";
        request.page = pageIndex;
        TemplateApi api = new TemplateApi(this, request, 19);
        api.setProgressCancelable(false);
        HttpManager manager = new HttpManager();
        manager.getHttpResult(api, this);
        // Raised as soon as the request is sent, whatever its outcome, so the next call asks for
        // the following page.
        pageIndex++;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (loading == true) {
            pull_to_refresh.onHeaderRefreshFinish();
        } else {
            // Back to page 1, and off a failed footer load's mark, so the refreshed result
            // replaces the list.
            pageIndex = 1;
            onFooterRefresh = false;
            loading = true;
            request4HotTemplate();
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (loading == true) {
            pull_to_refresh.onFooterLoadFinish();
        } else {
            loading = true;
            onFooterRefresh = true;
            request4HotTemplate();
        }
    }

    @Override
    public void onNext(Object response, int requestID) {
        switch (requestID) {
            case 19:
                // Any answer to this request ends the in-flight state, including null or a failure
                // code.
                loading = false;
                DiyTemplate result = (DiyTemplate) response;
                if (result == null) {
                    // Null, empty and failed answers close both indicators, because either kind of
                    // pull may be waiting.
                    pull_to_refresh.onHeaderRefreshFinish();
                    pull_to_refresh.onFooterLoadFinish();
                } else {
                    if (result.code.equals("E00000000")){
                        if (result.data != null && !result.data.isEmpty()) {
                            // A footer load's page is appended, and a header refresh or first load
                            // replaces the list.
                            if (onFooterRefresh) {
                                adapter.addData(result.data);
                                pull_to_refresh.onFooterLoadFinish();
                                onFooterRefresh = false;
                            } else {
                                pull_to_refresh.onHeaderRefreshFinish();
                                adapter.setList(result.data);
                            }
                        } else {
                            pull_to_refresh.onHeaderRefreshFinish();
                            pull_to_refresh.onFooterLoadFinish();
                        }
                    } else {
                        pull_to_refresh.onHeaderRefreshFinish();
                        pull_to_refresh.onFooterLoadFinish();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error closes whichever pull is open and lets the next pull send a request.
        pull_to_refresh.onHeaderRefreshFinish();
        pull_to_refresh.onFooterLoadFinish();
        loading = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // only load images while the grid is at rest
        if (scrollState == SCROLL_STATE_IDLE) {
            Glide.with(this).resumeRequests();
        } else {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
