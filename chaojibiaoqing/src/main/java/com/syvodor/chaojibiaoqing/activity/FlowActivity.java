/*
 * Search entry screen with one text field and two tag clouds: the history list read from
 * SearchTextDB through SearchTextDBDao, and the hot words taken from the cached CommonBase
 * configuration. Confirming typed text, or tapping any tag, goes through search, which rejects
 * empty input with a toast and otherwise opens SearchActivity with the trimmed word. initView must
 * run before initData and initEvent, because both use the views and the DAO it creates. History is
 * reloaded on every resume and after clearing, while the hot words are set only once, in onCreate.
 */
package com.syvodor.chaojibiaoqing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.dao.SearchTextDBDao;
import com.syvodor.chaojibiaoqing.model.CommonBase;
import com.syvodor.chaojibiaoqing.model.SearchTextDB;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.chaojibiaoqing.util.MiscUtils;
import com.syvodor.chaojibiaoqing.util.StringUtil;
import com.syvodor.jslibrary.Flow.FlowLayout;
import com.syvodor.jslibrary.Flow.TagAdapter;
import com.syvodor.jslibrary.Flow.TagFlowLayout;
import com.syvodor.jslibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索入口：输入框、搜索历史（可清空）和热门搜索词，搜索结果在 SearchActivity
 */
public class FlowActivity extends BaseActivity {
    private EditText etSearch;
    private View llHistory;
    private TagFlowLayout flowHistory;
    private TagFlowLayout flowHot;
    private SearchTextDBDao searchTextDBDao;
    /**
     * Holds the rows from the latest showHistory; the clear button deletes exactly these rows.
     */
    private List<SearchTextDB> searchTextDBList;

    public static Intent createIntent(Context context) {
        return new Intent(context, FlowActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showHistory();
    }

    /** 搜索历史取自 SearchTextDB，没有时整块隐藏 */
    private void showHistory() {
        searchTextDBList = searchTextDBDao.query();
        // When history is empty, the whole block is hidden and flowHistory keeps its old adapter
        // out of sight.
        llHistory.setVisibility(MiscUtils.isNotEmpty(searchTextDBList) ? View.VISIBLE : View.GONE);
        if (MiscUtils.isNotEmpty(searchTextDBList)) {
            setTags(flowHistory, BeanUtil.getListText(searchTextDBList));
        }
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_flow_search);
        llHistory = findViewById(R.id.ll_flow_history);
        flowHistory = findViewById(R.id.flow_history);
        flowHot = findViewById(R.id.flow_hot);
        // Created here because the showHistory call in onResume queries it, and onCreate always
        // finishes initView before the first onResume.
        searchTextDBDao = new SearchTextDBDao(this);
    }

    /** 热门搜索词取自缓存的基础配置 */
    @Override
    public void initData() {
        // getCurrentCommonBase returns null when the configuration was never saved or its expiry
        // has passed; in that case the hot block gets no tags.
        String common = MyApplication.getInstance().getCurrentCommonBase();
        if (common != null) {
            CommonBase commonBase = JsonUtil.fromJson(common, CommonBase.class);
            if (commonBase.getResult() != null && commonBase.getResult().getHotSearchList() != null) {
                setTags(flowHot, commonBase.getResult().getHotSearchList());
            }
        }
    }

    @Override
    public void initEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A soft-keyboard search action arrives with a null event, and a hardware Enter
                // arrives with a key event. Either one is consumed by returning true; anything
                // else is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_flow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_flow_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the rows loaded by the last showHistory and then reloads, which hides
                // the history block once the table is empty.
                searchTextDBDao.deleteAll(searchTextDBList);
                showHistory();
            }
        });
    }

    private void search(String word) {
        // The word is checked before trimming but passed on trimmed, so "  cat " opens
        // SearchActivity with "cat".
        if (StringUtil.isNotEmpty(word, true)) {
            toActivity(SearchActivity.createIntent(this, word.trim()));
        } else {
            showShortToast("请输入要搜索的内容");
        }
    }

    private void setTags(TagFlowLayout flowLayout, final List<String> words) {
        // The adapter gets its own copy of words, while the click handler below indexes the
        // original list by the same position.
        flowLayout.setAdapter(new TagAdapter<String>(new ArrayList<>(words)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from text_flow without being attached, then given the
                // shared background and black text.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text_flow, parent, false);
                tv.setBackgroundResource(R.drawable.round_tital_bg3);
                tv.setTextColor(Color.BLACK);
                tv.setText(s);
                return tv;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(words.get(position));
                return true;
            }
        });
    }
}
