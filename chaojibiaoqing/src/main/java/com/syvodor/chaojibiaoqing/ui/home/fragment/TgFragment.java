/*
 * Lists the user's saved contributions. initView sets up a vertical list with a HomeAdapter1 and
 * an empty view. The empty view's button opens ContributionActivity when isToken is true and
 * LoginActivity otherwise. initData reads the TgSaveBean list saved under "listSP", copies each
 * entry's URL list and title into an ObjectBean, and hands the results to the adapter.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.TgSaveBean;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.ui.home.activity.ContributionActivity;
import com.syvodor.chaojibiaoqing.ui.home.adapter.HomeAdapter1;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;
import com.syvodor.chaojibiaoqing.utils.ListDataSave;

import java.util.ArrayList;
import java.util.List;

public class TgFragment extends BaseFragment {
    @BindView(R.id.tg_list)
    RecyclerView tgList;
    private HomeAdapter1 adapter;
    /**
     * Reused across initData calls and cleared first, so repeated loads do not duplicate entries.
     */
    private List<PageEmojiListBean.ResultBean.ObjectBean> data = new ArrayList<>();
    public TgFragment() {
    }





    @Override
    protected void initToolbar() {

    }
    @Override
    protected void initView() {
        tgList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with null data; initData fills it later.
        adapter = new HomeAdapter1(null, (AppCompatActivity) getActivity());
        adapter.setMoreText(false);
        emptyView();
        tgList.setAdapter(adapter);
    }


    private void emptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_work_empty, null, false);
        adapter.setEmptyView(emptyView);
        Button launch = emptyView.findViewById(R.id.launch_btn);
        TextView txt = emptyView.findViewById(R.id.tes);
        txt.setText(getString(R.string.nothing_tg));
        launch.setText("点我去投稿");
        launch.setOnClickListener(v -> {
            if (isToken())
                launch(ContributionActivity.class);
            else launch(LoginActivity.class);
        });
    }

    @Override
    protected void initData() {
        List<TgSaveBean> list = ListDataSave.getDataList(getContext(),"listSP");
        data.clear();

        // A null or empty saved list skips setNewData, so the adapter receives no new data on that
        // call.
        if(list !=null && list.size() !=0){
            for(int i = 0; i < list.size(); i++){
                PageEmojiListBean.ResultBean.ObjectBean objectBean = new PageEmojiListBean.ResultBean.ObjectBean();
                // Only the URL list and the title carry over from each TgSaveBean; the other
                // ObjectBean fields keep their defaults.
                objectBean.setEmojiUrls(list.get(i).getUrlList());
                objectBean.setTitle(list.get(i).getTitle());
                data.add(objectBean);
            }
            adapter.setNewData(data);
        }
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_tg;

    }

    @Override
    protected void finishModule() {

    }
}
