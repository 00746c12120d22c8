/*
 * Shows each CollectBean's URL in a grid cell via Glide and opens PreviewDialog at the tapped
 * position.
 */
package com.syvodor.chaojibiaoqing.ui.home.adapter;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.bean.collect.CollectBean;
import com.syvodor.chaojibiaoqing.widget.dialog.PreviewDialog;

import java.util.List;

/**
 * 表情网格：点一张打开预览（showMore、type 原样交给 PreviewDialog）。调用方都传 null 的 urls 不参与显示。
 */
public class MoreAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public MoreAdapter(List<String> urls, List<CollectBean> data, boolean showMore, int type, AppCompatActivity activity) {
        super(R.layout.layout_more_item, data);
        // The listener reads getData() when tapped, not when built. The preview therefore always
        // gets the list set later by setNewData or setList, with position indexing into it.
        setOnItemClickListener((adapter, view, position) ->
                new PreviewDialog(activity, getData(), position, showMore, null, type).showDialog());
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        ImageView image = helper.findView(R.id.list_item_img);
        Glide.with(getContext()).load(item.getUrl()).into(image);
    }
}
