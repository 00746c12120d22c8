/*
 * Shows the emoji packs the user collected, read from a local DAO, as a four-column grid grouped
 * by pack. Each pack becomes a full-width header row, one cell per emoji and a full-width Foot
 * row. All of these are flattened into mDataList, which the NestedAdapter renders and which the
 * span lookup and click handler index by position. initData and pull-down refresh both rebuild
 * that list from the database, load-more is turned off, and tapping an emoji cell opens its
 * details screen.
 */
package com.syvodor.chaojibiaoqing.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.adapter.NestedAdapter;
import com.syvodor.chaojibiaoqing.dao.PackageEmojiDBDao;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.Foot;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectDB;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.jslibrary.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public class CollectionEmoticonFragment extends BaseFragment implements OnRefreshListener {
    private NestedAdapter mNestedAdapter;
    private RecyclerView make_rev;
    // Flat mixed list of PackageObjectBean headers, EmojiInfoResultsBean cells and Foot rows. It
    // is cleared and refilled in place rather than reassigned, and the adapter, span lookup and
    // click handler all read it by position.
    private List<Object> mDataList = new ArrayList<>();
    private List<PackageObjectBean> packageObjectBeanList = new ArrayList<>();
    private PackageEmojiDBDao packageEmojiDBDao;
    private List<PackageObjectDB> packageObjectDBList;
    private LinearLayout rvBaseImageView;
    private SmartRefreshLayout srlBaseHttpRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_recyclerview_emotion);
        // initView runs first because the later steps use the views it finds. initEvent must come
        // before initData, because initData calls notifyDataSetChanged on the adapter that
        // initEvent creates.
        initView();
        initEvent();
        initData();
        // Only pull-down refresh is offered, since the whole collection is loaded at once.
        srlBaseHttpRecycler.setEnableLoadmore(false);
        return this.view;
    }

    @Override
    public void initView() {
        make_rev = (RecyclerView) view.findViewById(R.id.make_rev);
        packageEmojiDBDao = new PackageEmojiDBDao(view.getContext());
        rvBaseImageView = (LinearLayout) view.findViewById(R.id.rvBaseImageView);
        srlBaseHttpRecycler = (SmartRefreshLayout) view.findViewById(R.id.srlBaseHttpRecycler);
    }

    @Override
    public void initData() {
        mDataList.clear();
        packageObjectDBList = packageEmojiDBDao.query();
        // With saved packs, the database rows are converted to beans and flattened; with none, the
        // empty view is shown. Both branches call finishRefresh, so the refresh indicator stops
        // either way.
        if(packageObjectDBList != null && packageObjectDBList.size() > 0){
            rvBaseImageView.setVisibility(View.GONE);
            packageObjectBeanList = BeanUtil.getPackageObjectDBList(packageObjectDBList);
            mDataList.addAll(getDataReload(packageObjectBeanList));
            mNestedAdapter.notifyDataSetChanged();
            srlBaseHttpRecycler.finishRefresh();
        }else {
            rvBaseImageView.setVisibility(View.VISIBLE);
            srlBaseHttpRecycler.finishRefresh();
        }
    }

    @Override
    public void initEvent() {
        srlBaseHttpRecycler.setOnRefreshListener(this);
        mNestedAdapter = new NestedAdapter(view.getContext(), mDataList);
        // Four columns: headers and Foot rows span all four and emoji cells take one, so each pack
        // shows its emojis four per row.
        final GridLayoutManager manager = new GridLayoutManager(view.getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any other item type falls back to a single column.
                return mDataList.get(position) instanceof PackageObjectBean ? manager.getSpanCount() :
                        mDataList.get(position) instanceof EmojiInfoResultsBean ? 1 :
                                mDataList.get(position) instanceof Foot ? manager.getSpanCount() : 1;
            }
        });
        make_rev.setLayoutManager(manager);
        make_rev.setAdapter(mNestedAdapter);
        mNestedAdapter.setOnItemClickListener(new NestedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only emoji cells react; taps on headers or Foot rows do nothing.
                if(mDataList!= null && mDataList.size() > 0) {
                    if (mDataList.get(position) instanceof EmojiInfoResultsBean) {
                        EmojiInfoResultsBean emojiInfoResultsBean = (EmojiInfoResultsBean) mDataList.get(position);
                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), EmojiDetailsActivity.class);
                        // The details screen receives the tapped cell's pack id, image URL, emoji
                        // id and pack name.
                        intent.putExtra(EmojiDetailsActivity.PACKAGE_ID, emojiInfoResultsBean.getPackageId());
                        intent.putExtra(EmojiDetailsActivity.THIRD_IMG_URL, emojiInfoResultsBean.getThirdImgUrl());
                        intent.putExtra(EmojiDetailsActivity.EMOJIID, emojiInfoResultsBean.getEmojiId());
                        intent.putExtra(EmojiDetailsActivity.PACKAGE_NAME, emojiInfoResultsBean.getPackageName());
                        startActivity(intent);
                    }
                }
            }
        });
    }
    // Flattens the groups in order: for each pack, its header, then its emojis, then a Foot. E.g.
    // packs with 3 and 2 emojis give 9 entries: P1, e, e, e, Foot, P2, e, e, Foot. An empty input
    // gives an empty list, and a pack whose emoji list is null makes addAll throw.
    public static List<Object> getDataReload(List<PackageObjectBean> mGroupList) {
        List<Object> mDataList = new ArrayList<>();
        for (PackageObjectBean group : mGroupList) {
            //添加实际数据之前添加一条GroupItem
            mDataList.add(group);
            //添加该组的实际数据
            mDataList.addAll(group.getEmojiInfoResults());
            //添加尾巴，每组最后插入一条Foot
            mDataList.add(new Foot());
        }
        return mDataList;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mDataList.clear();
        // Same rebuild as initData, run when the user pulls down on the list.
        packageObjectDBList = packageEmojiDBDao.query();
        if(packageObjectDBList != null && packageObjectDBList.size() > 0){
            rvBaseImageView.setVisibility(View.GONE);
            packageObjectBeanList = BeanUtil.getPackageObjectDBList(packageObjectDBList);
            mDataList.addAll(getDataReload(packageObjectBeanList));
            mNestedAdapter.notifyDataSetChanged();
            srlBaseHttpRecycler.finishRefresh();
        }else {
            rvBaseImageView.setVisibility(View.VISIBLE);
            srlBaseHttpRecycler.finishRefresh();
        }
    }
}
