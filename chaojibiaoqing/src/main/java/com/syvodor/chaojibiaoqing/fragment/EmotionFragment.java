/*
 * Lists the square's emoji packages page by page from the network. onCreateView sets up views and
 * listeners and starts a refresh at once; tapping the empty-state text starts another.
 * getListAsync unwraps the reply, turns the packages into row items through BeanUtil and reports
 * success, or reports failure for that page on any parse error, empty page or request error.
 * setList creates the adapter and refreshes it with the rows.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvodor.chaojibiaoqing.adapter.EmotionSVAdapter;
import com.syvodor.chaojibiaoqing.baseview.EmotionSVView;
import com.syvodor.chaojibiaoqing.model.EmojiInfoAdBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.jslibrary.base.BaseHttpLVSVRecyclerFragment;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.JSON;

import java.util.List;

/**
 * 广场的表情包页：每行一个表情包（标题、前几个表情和"更多"），下拉刷新，滑到底加载下一页
 */
public class EmotionFragment extends BaseHttpLVSVRecyclerFragment<EmojiInfoAdBean, EmotionSVView, EmotionSVAdapter> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        initEvent();
        // Starts the first load as soon as the view exists, without waiting for a pull.
        srlBaseHttpSVRecycler.autoRefresh();
        return view;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        rvBaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srlBaseHttpSVRecycler.autoRefresh();
            }
        });
    }

    @Override
    public void setList(final List<EmojiInfoAdBean> list) {
        setList(new AdapterCallBack<EmotionSVAdapter>() {
            @Override
            public EmotionSVAdapter createAdapter() {
                return new EmotionSVAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(final int page) {
        HttpRequest.getPackageInfoList(page, 40, "", 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String json, Exception error) {
                try {
                    // Two nested parses: the reply's result field is read again as JSON, then its
                    // object field is taken out as an array string; a missing level throws into
                    // the catch below.
                    String object = JSON.parseObject(JSON.parseObject(json).getString("result")).getString("object");
                    List<PackageObjectBean> packageObjectBeanList = JsonUtil.fromJsonArray(object, PackageObjectBean.class);
                    // A null or empty page counts as failure, not as success with no items, so it
                    // ends in onLoadFailed.
                    if (packageObjectBeanList != null && packageObjectBeanList.size() > 0) {
                        rvBaseImageView.setVisibility(View.GONE);
                        onLoadSucceed(page, BeanUtil.getEmojiInfoAdBeanList("emotion", packageObjectBeanList, page, null, null));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on parse error, empty page or failed request; error may be null when the
                // request worked but its content was unusable.
                onLoadFailed(page, error);
            }
        });
    }

    @Override
    public List<EmojiInfoAdBean> parseArray(String json) {
        // Parses a JSON array straight into row items; getListAsync does not call this and builds
        // rows through BeanUtil instead.
        return JSON.parseArray(json, EmojiInfoAdBean.class);
    }
}
