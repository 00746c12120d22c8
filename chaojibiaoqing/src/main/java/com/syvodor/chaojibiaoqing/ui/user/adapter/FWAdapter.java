/*
 * Renders each personal service entry as a function tile: the title goes into function_name and
 * the logo URL is loaded through Glide into function_icon. The caller supplies the layout, which
 * must contain both ids.
 */
package com.syvodor.chaojibiaoqing.ui.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.IndexBean;

import java.util.List;

public class FWAdapter extends BaseQuickAdapter<IndexBean.ResultBean.PersonalServiceVosBean, BaseViewHolder> {

    public FWAdapter(int layoutResId, List<IndexBean.ResultBean.PersonalServiceVosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ResultBean.PersonalServiceVosBean item) {
        helper.setText(R.id.function_name, item.getTitle());
        ImageView imageView = helper.findView(R.id.function_icon);
        Glide.with(getContext()).load(item.getLogo()).into(imageView);

    }
}
