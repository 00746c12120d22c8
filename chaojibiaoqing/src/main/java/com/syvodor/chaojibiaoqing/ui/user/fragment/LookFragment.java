/*
 * Hosts a short-video feed inside a screen with a toolbar. initView creates a
 * YLLittleVideoFragment and places it into look_frame through the child fragment manager.
 * initToolbar applies the status-bar setting, pads the toolbar and makes back navigation finish
 * the activity; initData does nothing.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

public class LookFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private FragmentManager manager;
    private YLLittleVideoFragment fragment;

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initView() {
        fragment = YLLittleVideoFragment.newInstance();
        manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace is used rather than add, so running initView again swaps in the new video
        // fragment instead of stacking a second one in look_frame.
        transaction.replace(R.id.look_frame, fragment).commit();
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, toolbar);
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        toolbarTitle.setText("看一看");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_look;
    }

    @Override
    protected void initData() {


    }
}
