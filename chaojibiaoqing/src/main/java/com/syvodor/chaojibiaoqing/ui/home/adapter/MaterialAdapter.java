/*
 * Shows each asset or image address in the grid by letting Glide load the string into the cell's
 * image view.
 */
package com.syvodor.chaojibiaoqing.ui.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;

import java.util.List;

/**
 * 素材网格：每项是一张素材图的地址
 */
public class MaterialAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MaterialAdapter(List<String> data) {
        // The cell layout is fixed to layout_more_item, which MoreAdapter also uses.
        super(R.layout.layout_more_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.findView(R.id.list_item_img);
        Glide.with(getContext()).load(item).into(image);
    }
}
