/*
 * Fills each tile from a FunctionBean: getFunctionIcon is a drawable resource id set straight onto
 * function_icon with no image loading, and getFunctionName goes into function_name; the caller's
 * layout must hold both ids.
 */
package com.syvodor.chaojibiaoqing.ui.user.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.FunctionBean;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public FunctionAdapter(int layoutResId, @Nullable List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setImageResource(R.id.function_icon, item.getFunctionIcon())
                .setText(R.id.function_name, item.getFunctionName());

    }
}
