/*
 * Shows the fragment_task layout. All four BaseFragment hooks are left empty, so the fragment adds
 * nothing beyond that layout.
 */
package com.syvodor.chaojibiaoqing.ui.home;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;

public class TaskFragment extends BaseFragment {
    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {

    }
}
