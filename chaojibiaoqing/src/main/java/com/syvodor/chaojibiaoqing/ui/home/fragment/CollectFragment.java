/*
 * Shows the user's saved emoji in a three-column grid read from CollectDao, with an optional
 * banner ad above it. A long press on an item's image deletes that saved entry. initView builds
 * the grid, its adapter and the empty-state view. initData then fills that same adapter from the
 * database and registers the delete handler, so initView has to have run first.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.db.CollectDao;
import com.syvodor.chaojibiaoqing.ui.home.adapter.MoreAdapter;
import com.syvodor.chaojibiaoqing.ui.home.model.AdModel;

import java.util.List;

//我的收藏
public class CollectFragment extends BaseFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collect_list)
    RecyclerView collectList;

    /**
     * Created in initView; the empty view, the loaded data and the long-click listener all attach
     * to this one instance.
     */
    private MoreAdapter adapter;
    /**
     * Created on the first initData that runs with ads on, and reused on later calls.
     */
    private AdModel adModel;
    @BindView(R.id.collect_ad)
    FrameLayout collectAD;


    @Override
    protected void finishModule() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.layout_fragment_collect;
    }

    @Override
    protected void initView() {
        collectList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MoreAdapter(null, null, false, 1, (AppCompatActivity) getActivity());
        collectList.setAdapter(adapter);
        // Must come after the adapter is created, because emptyView() hands its view to that
        // adapter.
        emptyView();
        // Registers the item image as a long-click child, so the listener set in initData receives
        // long presses on it.
        adapter.addChildLongClickViewIds(R.id.list_item_img);
    }

    /**
     * Reuses the shared empty-work layout but hides its launch button and swaps its text for the
     * nothing-collected string. An empty collection therefore shows only that message.
     */
    private void emptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_work_empty, null, false);
        adapter.setEmptyView(emptyView);
        Button launch_but = emptyView.findViewById(R.id.launch_btn);
        launch_but.setVisibility(View.GONE);
        TextView textView = emptyView.findViewById(R.id.tes);
        textView.setText(getString(R.string.nothing_collect));
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationOnClickListener(view -> getActivity().finish());
        toolbarTitle.setText("我的收藏");

    }

    @Override
    protected void initData() {
        if (MyApplication.app.isShowAD){
            if (adModel == null) {
                adModel = new AdModel(getActivity());
            }
            adModel.loadBanner(4, collectAD);
        }
        CollectDao collectDao = new CollectDao(getContext());
        List<CollectBean> list = collectDao.Allquery();
        adapter.addData(list);
        // The long-press hint appears only when at least one saved item was loaded.
        if (list.size() != 0) {
            Toast.makeText(getContext(), "长按表情取消收藏", Toast.LENGTH_LONG).show();
        }
        adapter.setOnItemChildLongClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.list_item_img) {
                // Deletes the row whose id belongs to the bean at the pressed position in the
                // adapter's data. It then removes the same position from the local list and passes
                // that list back to the adapter. Returning true consumes the long press.
                collectDao.DeleteCollect(((CollectBean) adapter1.getData().get(position)).getId());
                list.remove(position);
                adapter.replaceData(list);
            }
            return true;
        });
    }
}
