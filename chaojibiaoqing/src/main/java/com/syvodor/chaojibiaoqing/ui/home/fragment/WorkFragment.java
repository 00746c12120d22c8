/*
 * Grid of the user's own made items, three per row. initView creates a MoreAdapter, fills it with
 * the CollectBean list returned by WorkDao.Allquery, and sets an empty view whose button opens
 * MakeActivity. All loading happens in initView, and initData does nothing.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.db.WorkDao;
import com.syvodor.chaojibiaoqing.ui.home.activity.MakeActivity;
import com.syvodor.chaojibiaoqing.ui.home.adapter.MoreAdapter;

import java.util.List;

public class WorkFragment extends BaseFragment {

    @BindView(R.id.work_list)
    RecyclerView workList;
    private MoreAdapter adapter;


    public WorkFragment() {
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        workList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Starts with null data, which the query result replaces a few lines below.
        adapter = new MoreAdapter(null, null, false, 1, (AppCompatActivity) getActivity());
        workList.setAdapter(adapter);

        // The query runs on the calling thread each time initView runs.
        List<CollectBean> list = new WorkDao(getContext()).Allquery();
        adapter.setNewData(list);
        emptyView();
    }

    private void emptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_work_empty, null, false);
        adapter.setEmptyView(emptyView);
        Button launch = emptyView.findViewById(R.id.launch_btn);
        TextView txt = emptyView.findViewById(R.id.tes);
        txt.setText(getString(R.string.nothing_make));
        launch.setText("点我去制作");
        // Unlike TgFragment's empty view, this button opens its screen without checking for a
        // token.
        launch.setOnClickListener(v -> launch(MakeActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void finishModule() {

    }
}
