/*
 * Binds each function entry to a row: the title goes into the text view and Glide loads the logo
 * address into the icon.
 */
package com.syvodor.chaojibiaoqing.ui.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.home.HomeFunctionListBean;

import java.util.List;

/**
 * 首页功能区：图标和名称
 */
public class FunctionAdapter2 extends BaseQuickAdapter<HomeFunctionListBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * The row layout comes from the caller, and it must contain function_name and function_icon.
     */
    public FunctionAdapter2(int layoutResId, List<HomeFunctionListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunctionListBean.ResultBean.ListBean item) {
        helper.setText(R.id.function_name, item.getTitle());
        ImageView icon = helper.findView(R.id.function_icon);
        Glide.with(getContext()).load(item.getLogo()).into(icon);
    }
}
