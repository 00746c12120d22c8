/*
 * Shows a paged grid of diagrams fetched from a server, with pull-down refresh and pull-up
 * load-more from PullToRefreshView. Every request goes through request4DiagramList, which sends
 * the pTime cursor, and the answer comes back to this fragment's onNext or onError as listener. An
 * empty cursor means the first page, so onNext replaces the adapter data; any other cursor means a
 * later page, so it appends and then moves the cursor to the last item received. The loading flag
 * keeps the two gestures from starting overlapping requests, and every outcome ends the refresh
 * indicators.
 */
package com.landeno.bucketdiagram.bucketdiagram.view.list;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.bucketdiagram.http.DiagramListApi;
import com.landeno.bucketdiagram.bucketdiagram.http.DiagramListRequest;
import com.landeno.bucketdiagram.bucketdiagram.http.DiagramListResult;
import com.landeno.bucketdiagram.widget.refresh.PullToRefreshView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;

public class DiagramFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener, ResponseOnNextListener {

    public GridView grid_view;
    public PullToRefreshView pull_to_refresh;
    public DiagramAdapter adapter;
    /**
     * Paging cursor sent as pt: null or empty asks for the first page, otherwise it holds the
     * pTime of the last item already shown so the server continues after it.
     */
    private String pTime;
    /**
     * True while a gesture-started request is in flight; set before the request and cleared in
     * onNext and onError, so a second gesture in the meantime only closes its own indicator.
     */
    private boolean loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_diagram, null);
        grid_view = (GridView) v.findViewById(R.id.grid_view);
        pull_to_refresh = (PullToRefreshView) v.findViewById(R.id.pull_to_refresh);
        adapter = new DiagramAdapter(getActivity());
        grid_view.setAdapter(adapter);
        pull_to_refresh.setLoadMoreEnable(true);
        pull_to_refresh.setPullRefreshEnable(true);
        pull_to_refresh.setOnHeaderRefreshListener(this);
        pull_to_refresh.setOnFooterLoadListener(this);
        // Loads the first page as soon as the view exists; pTime is still null here, so onNext
        // treats the answer as a refresh and replaces the adapter data.
        request4DiagramList(false);
        return v;
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (loading) {
            pull_to_refresh.onHeaderRefreshFinish();
        } else {
            // Clearing the cursor restarts from the first page and also makes onNext replace
            // rather than append the grid contents.
            pTime = "";
            loading = true;
            request4DiagramList(true);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (loading) {
            pull_to_refresh.onFooterLoadFinish();
        } else {
            // The cursor is left as is, so the request continues after the last item already in
            // the grid.
            loading = true;
            request4DiagramList(true);
        }
    }

    public void request4DiagramList(boolean cancelable) {
        DiagramListRequest request = new DiagramListRequest();
        request.a = "doutu";
        request.c = "emoji";
        request.pt = pTime;
        DiagramListApi api = new DiagramListApi(getRxActivity(), request, 16);
        // Only decides whether the api's progress can be canceled: false for the first load, true
        // for gesture-started loads.
        api.setProgressCancelable(cancelable);
        HttpManager manager = new HttpManager();
        manager.getHttpResult(api, this);
    }

    @Override
    public void onNext(Object response, int requestID) {
        loading = false;
        DiagramListResult result = (DiagramListResult) response;
        if (result == null) {
            pull_to_refresh.onHeaderRefreshFinish();
            pull_to_refresh.onFooterLoadFinish();
        } else if (result.code.equals("E00000000")) {
            // An empty page changes nothing, so the cursor stays and a later load-more sends the
            // same pt again.
            if (result.data == null || result.data.isEmpty()) {
                pull_to_refresh.onHeaderRefreshFinish();
                pull_to_refresh.onFooterLoadFinish();
                return;
            }
            // The mode is read from the cursor the request was sent with, before it is advanced
            // below.
            if (TextUtils.isEmpty(pTime)) {//刷新
                adapter.setData(result.data);
                pull_to_refresh.onHeaderRefreshFinish();
            } else {//加载更多
                adapter.addData(result.data);
                pull_to_refresh.onFooterLoadFinish();
            }
            // Advances the cursor to the last item of this page, e.g. a page of 20 items takes the
            // pTime at index 19.
            pTime = result.data.get(result.data.size() - 1).pTime;
        } else {
            pull_to_refresh.onHeaderRefreshFinish();
            pull_to_refresh.onFooterLoadFinish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Clearing the flag lets the next gesture start a request; the cursor is untouched, so a
        // retry asks for the same page.
        loading = false;
        pull_to_refresh.onHeaderRefreshFinish();
        pull_to_refresh.onFooterLoadFinish();
        e.printStackTrace();
    }


}
