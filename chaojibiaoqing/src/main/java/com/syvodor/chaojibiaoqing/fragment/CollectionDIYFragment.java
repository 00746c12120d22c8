/*
 * Shows the emojis the user made and saved, reading them from a local database DAO rather than the
 * network, in a grid. The initial refresh and every onResume both query the whole table and hand
 * it over as a single page, so rows added elsewhere appear on return. An empty result stops
 * loading and shows the empty-state view.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.GridCollectionDIYAdapter;
import com.syvodor.chaojibiaoqing.dao.MakeEmojiDBDao;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.jslibrary.base.BaseListFragment;
import com.syvodor.jslibrary.interfaces.AdapterCallBack;

import java.util.List;

public class CollectionDIYFragment extends BaseListFragment<MakeEmojiDB, GridView, GridCollectionDIYAdapter> {
    private MakeEmojiDBDao makeEmojiDBDao;
    private List<MakeEmojiDB> makeEmojiDBList;
    /**
     * Empty-state view, shown whenever the query returns null or no rows.
     */
    private LinearLayout rvBaseImageView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setContentView comes before initView, whose lookups search this layout.
        setContentView(R.layout.fragment_grid_diy);
        initView();
        initData();
        initEvent();
        onRefresh();
        return view;
    }

    public void initView(){
        super.initView();
        // The DAO needs a context, so it is created here from the inflated view.
        makeEmojiDBDao = new MakeEmojiDBDao(view.getContext());
        rvBaseImageView = (LinearLayout) view.findViewById(R.id.rvBaseImageView);
        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on a grid item only show a fixed short toast.
                showShortToast("djdoiasjdo");
            }
        });
    }

    @Override
    public void setList(List<MakeEmojiDB> list) {
        setList(new AdapterCallBack<GridCollectionDIYAdapter>() {
            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }

            @Override
            public GridCollectionDIYAdapter createAdapter() {
                return new GridCollectionDIYAdapter(context);
            }
        });
    }

    public void initData(){
        super.initData();
    }

    public void getListAsync(int page) {
        showProgressDialog(R.string.loading);
        // The query returns all saved rows at once, so every load delivers the whole table
        // whatever page is passed.
        makeEmojiDBList = makeEmojiDBDao.query();
        if(makeEmojiDBList != null && makeEmojiDBList.size() > 0) {
            rvBaseImageView.setVisibility(View.GONE);
            onLoadSucceed(page, makeEmojiDBList);
        }else {
            // With no rows the load is stopped rather than completed, and the empty view is shown
            // in place of the grid.
            stopLoadData(page);
            rvBaseImageView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The table is queried again on each resume and reported as page 1, so emojis saved on
        // another screen show without a manual refresh.
        makeEmojiDBList = makeEmojiDBDao.query();
        if(makeEmojiDBList != null && makeEmojiDBList.size() > 0){
            rvBaseImageView.setVisibility(View.GONE);
            onLoadSucceed(1, makeEmojiDBList);
        }else{
            stopLoadData(1);
            rvBaseImageView.setVisibility(View.VISIBLE);
        }
    }

}
