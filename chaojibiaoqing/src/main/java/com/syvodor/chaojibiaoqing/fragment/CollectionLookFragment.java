/*
 * Shows the locally collected emojis in a grid. getListAsync reads them synchronously through
 * EmojiInfoDBDao, shows the empty-state view when there are none and passes the list with its page
 * to onLoadSucceed; setList supplies the adapter factory and the refresh step for that list.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.GridCollectionLookAdapter;
import com.syvodor.chaojibiaoqing.dao.EmojiInfoDBDao;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.util.MiscUtils;
import com.syvodor.jslibrary.base.BaseListFragment;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;

import java.util.List;

/**
 * 收藏的表情：从 EmojiInfoDBDao 读出，每次回到界面时重读
 */
public class CollectionLookFragment extends BaseListFragment<EmojiInfoDB, GridView, GridCollectionLookAdapter> {
    private EmojiInfoDBDao emojiInfoDBDao;
    private View rvBaseImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_grid_diy);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // Created here, after super.initView, because it needs the inflated view's context.
        emojiInfoDBDao = new EmojiInfoDBDao(view.getContext());
        rvBaseImageView = findView(R.id.rvBaseImageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up emojis collected or removed on other screens since
        // the last visit.
        onRefresh();
    }

    @Override
    public void setList(final List<EmojiInfoDB> list) {
        setList(new AdapterCallBack<GridCollectionLookAdapter>() {
            @Override
            public GridCollectionLookAdapter createAdapter() {
                return new GridCollectionLookAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // The page number is not used: every call returns the whole table.
        List<EmojiInfoDB> list = emojiInfoDBDao.query();
        // The empty-state view is VISIBLE whenever MiscUtils.isNotEmpty reports the list empty,
        // and GONE otherwise.
        rvBaseImageView.setVisibility(MiscUtils.isNotEmpty(list) ? View.GONE : View.VISIBLE);
        onLoadSucceed(page, list);
    }
}
