/*
 * Binds each string either as an image address loaded by Glide or, for the marker value, as the
 * add-image cell.
 */
package com.syvodor.chaojibiaoqing.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;

import java.util.List;

/**
 * 投稿图片网格：每张可删除；"add_image_index" 是末尾的添加格
 */
public class TgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TgAdapter(List<String> data) {
        super(R.layout.layout_tg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.findView(R.id.item_img);
        // equals is called on the literal, so a null item is treated as an image and not as the
        // add cell.
        boolean add = "add_image_index".equals(item);
        // The add cell has nothing to delete, so its delete button is hidden.
        helper.findView(R.id.item_delete).setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            image.setImageResource(R.mipmap.ic_add_image);
        } else {
            Glide.with(getContext()).load(item).into(image);
        }
    }
}
