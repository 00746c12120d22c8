/*
 * Shows every template of one category in a grid and loads page after page until a short page
 * arrives. The category comes in as the TYPE extra, normally set through createIntent, and is kept
 * in type and passed unchanged with every request. It also picks the title: only "NEW" gives the
 * latest-templates title, and any other value, null included, gives the hot-templates title.
 * Responses are unwrapped from result to object, parsed into AllTemplateObjectBean items and shown
 * through a GridMakeMoreAdapter. rvBaseImageView is the empty view for a first page with no items.
 */
package com.syvodor.chaojibiaoqing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.GridMakeMoreAdapter;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.jslibrary.base.BaseListActivity;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.JSON;

import java.util.List;

/**
 * 一类模板（HOT 热门、NEW 最新）的全部模板：逐页取完，点模板去制作
 */
public class EmojiMakeMoreActivity extends BaseListActivity<AllTemplateObjectBean, GridView, GridMakeMoreAdapter> {
    private static final int PAGE_SIZE = 40;
    public static final String TYPE = "type";
    private View rvBaseImageView;
    private String type;

    public static Intent createIntent(Context context, String type) {
        return new Intent(context, EmojiMakeMoreActivity.class).putExtra(TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_more);
        // Read before the title is set and before onRefresh, since the title choice and every page
        // request both depend on it.
        type = getIntent().getStringExtra(TYPE);
        ((TextView) findViewById(R.id.tv_more_title)).setText("NEW".equals(type) ? "最新模板" : "热门模板");
        rvBaseImageView = findViewById(R.id.rvBaseImageView);
        initView();
        initData();
        initEvent();
        onRefresh();
    }

    @Override
    public void setList(final List<AllTemplateObjectBean> list) {
        setList(new AdapterCallBack<GridMakeMoreAdapter>() {
            @Override
            public GridMakeMoreAdapter createAdapter() {
                return new GridMakeMoreAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    /** 取一页，满页时接着取下一页 */
    @Override
    public void getListAsync(final int page) {
        HttpRequest.getAllTemplate(page, PAGE_SIZE, type, 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String json, Exception error) {
                List<AllTemplateObjectBean> list = null;
                try {
                    // Failures while unwrapping or parsing are swallowed and leave list null, so a
                    // broken response behaves like an empty one.
                    String object = JSON.parseObject(JSON.parseObject(json).getString("result")).getString("object");
                    list = JsonUtil.fromJsonArray(object, AllTemplateObjectBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null && list.size() > 0) {
                    rvBaseImageView.setVisibility(View.GONE);
                    onLoadSucceed(page, list);
                    // A page of exactly 40 items triggers a request for the next page. With 40
                    // then 7 items, loading stops after page 2. An empty later page leaves both
                    // the grid and the empty view as they were.
                    if (list.size() == PAGE_SIZE) {
                        getListAsync(page + 1);
                    }
                } else if (page == 1) {
                    rvBaseImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
