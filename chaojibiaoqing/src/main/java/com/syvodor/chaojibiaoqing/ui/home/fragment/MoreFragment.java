/*
 * Shows one package. LoadData sends a detail request and an emoji request for pId.
 * resultEmojiDetai puts the title into the toolbar, and resultEmoji turns each emoji into a
 * CollectBean and hands the list to the grid adapter. The views those results write to are created
 * in initView and initToolbar, so the result methods check them for null first.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;
import com.syvodor.chaojibiaoqing.bean.home.EmojiInfoListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseMvpFragment;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.ui.home.adapter.MoreAdapter;
import com.syvodor.chaojibiaoqing.ui.home.mvp.MoreContract;
import com.syvodor.chaojibiaoqing.ui.home.mvp.MorePresenterImpl;
import com.syvodor.chaojibiaoqing.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表情包详情：标题和包里的全部表情，点一张预览（可收藏）
 */
public class MoreFragment extends BaseMvpFragment<MoreContract.MoreModel, MorePresenterImpl> implements MoreContract.MoreView {
    /**
     * Null when the system made the fragment with the no-argument constructor; it is sent as
     * packageId as is.
     */
    private final String pId;
    private TextView title;
    private MoreAdapter adapter;

    public MoreFragment(String pId) {
        this.pId = pId;
    }

    /** For the system, which makes the fragment again after a recreation; ContainerActivity then puts a new one in its place. */
    public MoreFragment() {
        this(null);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView() {
        RecyclerView list = getView().findViewById(R.id.more_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // No URLs or data yet; showMore false and type 0 are passed on to every PreviewDialog.
        adapter = new MoreAdapter(null, null, false, 0, (AppCompatActivity) getActivity());
        list.setAdapter(adapter);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        title = getView().findViewById(R.id.toolbar_title);
        paddingTop(this, toolbar);
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
    }

    @Override
    public BasePresenter initPresenter() {
        return new MorePresenterImpl();
    }

    @Override
    public void LoadData() {
        // One map serves both requests. It holds the package id, a timestamp from
        // Util.timeStampDate with null as its second argument, and vs 0; headMap comes from the
        // base class.
        HashMap<String, Object> map = new HashMap<>();
        map.put("packageId", pId);
        map.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
        map.put("vs", 0);
        presenter.requestEmojiDetai(headMap, map);
        presenter.requestEmoji(headMap, map);
    }

    @Override
    public void resultEmojiDetai(PackageEmojiBean info) {
        if (info.isSuccess() && title != null) {
            title.setText(info.getResult().getTitle());
        }
    }

    @Override
    public void resultEmoji(EmojiInfoListBean info) {
        if (info.isSuccess() && adapter != null) {
            List<CollectBean> list = new ArrayList<>();
            for (EmojiInfoListBean.ResultBean.ObjectBean emoji : info.getResult().getObject()) {
                // Only the emoji id and URL are kept for each entry, in server order.
                list.add(new CollectBean(emoji.getEmojiId(), emoji.getUrl()));
            }
            // Replaces the whole list, so a repeated load does not append duplicates.
            adapter.setNewData(list);
        }
    }

    @Override
    protected void finishModule() {

    }
}
