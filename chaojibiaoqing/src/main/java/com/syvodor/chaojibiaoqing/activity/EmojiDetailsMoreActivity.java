/*
 * Fills a grid with the ranked emoji list. It requests pages of PAGE_SIZE items and, each time a
 * page comes back full, asks for the next one at once, so the whole list loads without any
 * scrolling. onCreate sets the layout and title, runs the base class setup steps in order and
 * calls onRefresh last. Each response is unwrapped in two steps, result then object, and parsed
 * into TopEmojiBean items that go through onLoadSucceed; setList hands them to a GridMoreAdapter.
 * rvBaseImageView works as the empty view and is shown only when the first page yields nothing.
 */
package com.syvodor.chaojibiaoqing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.GridMoreAdapter;
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.jslibrary.base.BaseListActivity;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.JSON;

import java.util.List;

/**
 * 表情排行榜的全部表情：逐页取完，点表情预览
 */
public class EmojiDetailsMoreActivity extends BaseListActivity<TopEmojiBean, GridView, GridMoreAdapter> {
    private static final int PAGE_SIZE = 40;
    private View rvBaseImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_more);
        ((TextView) findViewById(R.id.tv_more_title)).setText("表情排行榜");
        // Looked up before onRefresh, because every response callback changes its visibility.
        rvBaseImageView = findViewById(R.id.rvBaseImageView);
        initView();
        initData();
        initEvent();
        onRefresh();
    }

    @Override
    public void setList(final List<TopEmojiBean> list) {
        setList(new AdapterCallBack<GridMoreAdapter>() {
            @Override
            public GridMoreAdapter createAdapter() {
                return new GridMoreAdapter(context);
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
        HttpRequest.getTopEmojiList(page, PAGE_SIZE, "EMOJI", 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String json, Exception error) {
                List<TopEmojiBean> list = null;
                try {
                    // Any parse failure, including a null or differently shaped response, is
                    // caught and leaves list null, which is then handled like an empty page.
                    String object = JSON.parseObject(JSON.parseObject(json).getString("result")).getString("object");
                    list = JsonUtil.fromJsonArray(object, TopEmojiBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null && list.size() > 0) {
                    rvBaseImageView.setVisibility(View.GONE);
                    onLoadSucceed(page, list);
                    // Example: pages of 40, 40 and 13 items load pages 1 to 3 and stop. If the
                    // last page holds exactly 40, one more request is made; it comes back empty
                    // and changes nothing, because its page is not 1.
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
