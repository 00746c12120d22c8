/*
 * Lists the series names and marks one as chosen; setChecked moves the mark.
 */
package com.syvodor.chaojibiaoqing.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.widget.TextViewCheckable;

import java.util.List;

/**
 * 素材系列：选中的一项高亮
 */
public class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first series looks chosen before any call.
     */
    private int checked;

    public TypeAdapter(List<String> data) {
        super(R.layout.layout_type_item, data);
    }

    public void setChecked(int position) {
        checked = position;
        // Rebinding every row is what clears the mark on the previously chosen row.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextViewCheckable text = helper.findView(R.id.type_name);
        text.setText("系列" + item);
        text.setChecked(helper.getLayoutPosition() == checked);
    }
}
