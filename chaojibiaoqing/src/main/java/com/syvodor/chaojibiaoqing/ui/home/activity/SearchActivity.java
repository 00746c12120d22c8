/*
 * Runs a keyword search for emoji packages and shows the results page by page in a list. The
 * search layout supplies history and hot words and calls back on search, back, clear-history and
 * save-history events. A search resets paging and builds a request body that later pages reuse,
 * changing only requestPage. startSearch encrypts the body and a header map and sends them on an
 * I/O thread. On the main thread it converts each returned item into the home list's bean type and
 * appends it. The load-more listener drives pages after the first, and the shared page counter is
 * rolled back when a request fails.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.ui.home.adapter.HomeAdapter1;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.syvodor.chaojibiaoqing.widget.search.HistoryCache;
import com.syvodor.chaojibiaoqing.widget.search.SearchListLayout;
import com.syvodor.chaojibiaoqing.widget.search.onSearchCallBackListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_layout)
    SearchListLayout searchListLayout;
    @BindView(R.id.search_list)
    RecyclerView searchList;
    private HomeAdapter1 searchAdapter;
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Page most recently requested; it starts at 1 and is reset to 1 for each new keyword.
     */
    private int page = 1;
    /**
     * Body of the current search, created for each new keyword and reused by load-more; it is null
     * until the first search.
     */
    private HashMap<String, Object> bodyMap;

    @BindView(R.id.search_ad)
    FrameLayout searchAD;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new HomeAdapter1(null, this);
        searchAdapter.setMoreText(true);
        searchList.setAdapter(searchAdapter);
        loadMoreModule = searchAdapter.getLoadMoreModule();
        // Automatic load-more is switched off on the module that also delivers the load-more
        // callback set below.
        loadMoreModule.setAutoLoadMore(false);


        // Saved history is read from HistoryCache, and the hot words are a fixed comma-separated
        // list split into eleven entries.
        List<String> history = HistoryCache.toArray(getApplicationContext());
        List<String> hotWords = Arrays.asList("猫,狗,萌宠,斗图,丧,垃圾,熊猫,生气,委屈,问号,想你".split(","));

        // The empty view is attached before any data arrives, so the adapter has it whenever its
        // list holds no items.
        emptyView();

        searchListLayout.initData(history, hotWords, new onSearchCallBackListener() {
            @Override
            public void Search(String str) {
                // A new keyword starts again at page 1 and replaces the earlier results.
                page = 1;
                // Passing null clears the previous keyword's results before the new page 1 is
                // appended.
                searchAdapter.setNewData(null);
                bodyMap = new HashMap<>();
                bodyMap.put("keyWord", str);
                // Each page asks for 40 items. The timestamp is formatted once per keyword, so
                // later pages of the same search send the same value.
                bodyMap.put("pageSize", 40);
                bodyMap.put("requestPage", page);
                bodyMap.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
                // vs is 0 inside the plain body, while startSearch sends the encrypted body under
                // the same key name.
                bodyMap.put("vs", 0);
                startSearch(bodyMap);
            }

            @Override
            public void Back() {
                finish();
            }

            @Override
            public void ClearOldData() {

                HistoryCache.clear(getApplicationContext());
            }

            @Override
            public void SaveOldData(ArrayList<String> arrayList) {
                // The layout's full list is converted to a JSON array before it is handed to
                // HistoryCache.
                HistoryCache.saveHistory(getApplicationContext(), HistoryCache.toJsonArray(arrayList));
            }
        }, 2);

        loadMoreModule.setOnLoadMoreListener(() -> {
            // The pre-increment writes the next page into the shared bodyMap; for example, after
            // page 1 this asks for page 2, and if that fails the error handler sets page back to
            // 1, so the next call asks for 2 again.
            bodyMap.put("requestPage", ++page);
            startSearch(bodyMap);
        });
    }

    private void emptyView(){
        // Inflated with no parent view.
        View view= LayoutInflater.from(this).inflate(R.layout.layout_search_empty,null,false);
        searchAdapter.setEmptyView(view);
    }


    private void startSearch(HashMap<String, Object> bodyMap) {

        // The outgoing body has a single entry, vs, holding the JSON of bodyMap encrypted with
        // Api.bodyPwd.
        HashMap<String, Object> map = new HashMap<>();
        String json = GsonUtils.toJson(bodyMap);
        String encrypt = EncryptionUtils.encrypt(json, Api.bodyPwd);
        map.put("vs", encrypt);
        // The header map's JSON is encrypted with a separate key, Api.headerPwd, and passed as the
        // head argument.
        String head = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);

        // The request runs on an I/O thread, and its result is handled on the main thread, where
        // the adapter and list may be changed.
        RetrofitUtils.getInstance().netCreate(ApiService.resources.class)
                .SEARCH("EMOJI", head, GsonUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchBean -> {
                    if (searchBean.isSuccess()) {
                        List<PageEmojiListBean.ResultBean.ObjectBean> list = new ArrayList<>();
                        // Each result item is copied into the home list's bean: thirdImgUrl
                        // becomes emojiUrls and its size becomes packageSize, so an item with 6
                        // URLs gets packageSize 6.
                        for (int i = 0; i < searchBean.getResult().getObject().size(); i++) {
                            PageEmojiListBean.ResultBean.ObjectBean bean = new PageEmojiListBean.ResultBean.ObjectBean();
                            bean.setTitle(searchBean.getResult().getObject().get(i).getTitle());
                            bean.setPackageId(searchBean.getResult().getObject().get(i).getPackageId());
                            bean.setEmojiUrls(searchBean.getResult().getObject().get(i).getThirdImgUrl());
                            bean.setPackageSize(searchBean.getResult().getObject().get(i).getThirdImgUrl().size());
                            list.add(bean);
                        }
                        searchList.setVisibility(View.VISIBLE);
                        // addData appends, so page 2 follows page 1; only a new keyword clears the
                        // list, in Search.
                        searchAdapter.addData(list);
                        loadMoreModule.loadMoreComplete();
                    } else {
                        // A response that is not successful ends paging: loadMoreEnd tells the
                        // module there are no more pages.
                        loadMoreModule.loadMoreEnd();
                    }

                }, throwable -> {
                    // A failed page is asked for again by the next load-more
                    if (page > 1) {
                        page--;
                    }
                    // Completing rather than ending leaves load-more available, so the failed page
                    // can be requested again.
                    loadMoreModule.loadMoreComplete();
                });
    }

    @Override
    protected void finishModule() {

    }
}
