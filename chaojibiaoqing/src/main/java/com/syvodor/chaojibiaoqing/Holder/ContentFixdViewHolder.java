/*
 * Shows a fixed row of tag chips in a RecyclerView item. The constructor fills the two annotated
 * views through ButterKnife, and setContentData then gives the flow layout an adapter that
 * inflates one styled TextView per tag. Binding must therefore happen before setContentData
 * touches mTagFlowLayout.
 */
package com.syvodor.chaojibiaoqing.Holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.ContentBean;
import com.syvodor.jslibrary.Flow.FlowLayout;
import com.syvodor.jslibrary.Flow.TagAdapter;
import com.syvodor.jslibrary.Flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ContentFixdViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.head_title_tv_ee)
    TextView mContentTv;
    @BindView(R.id.item_flow_ee)
    TagFlowLayout mTagFlowLayout;
    private LayoutInflater mInflater;


    /**
     * ButterKnife.bind runs the generated binding, which fills mContentTv and mTagFlowLayout from
     * itemView and throws if either id is missing.
     */
    public ContentFixdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


    public void setContentData(Context context , ContentBean content){
        // The inflater is kept in a field because the adapter's getView runs later, when the flow
        // layout asks for each chip.
        mInflater = LayoutInflater.from(context);
        // The tags are built here rather than taken from content, so every holder shows the same
        // six chips. Duplicate strings stay separate chips: three of the first and two of the
        // second.
        List<String> tags = new ArrayList<>();
        tags.add("林一凡");
        tags.add("林一凡");
        tags.add("林一凡");
        tags.add("暴走漫画");
        tags.add("暴走漫画");
        tags.add("萌妹子");
        //默认的显示操作
        mTagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                // attachToRoot is false so the flow layout adds the returned view itself. The
                // padding is in pixels, and setMaxEms with setSingleLine keeps a long tag to one
                // line about ten ems wide.
                TextView tv = (TextView) mInflater.inflate(R.layout.text_flow,mTagFlowLayout,false);
                tv.setPadding(28,10,28,10);
                tv.setMaxEms(10);
                tv.setSingleLine();
                tv.setBackgroundResource(R.drawable.round_tital_bg3);
                tv.setText(t);
                return tv;
            }
        });

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
    }
}
