/*
 * Header row of the nested emoji grid. The constructor binds the title and "more" text views from
 * the row layout. Each bind writes the package title and sets a click handler that starts
 * EmojiDetailsActivity for that package.
 */
package com.syvodor.chaojibiaoqing.Holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.EmojiDetailsActivity;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HeadViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.head_title_tv)
    TextView mHeadTileTv;
    @BindView(R.id.btn_more_details)
    TextView btn_more_details;

    public HeadViewHolder(View itemView) {
        super(itemView);
        // Binding must happen here, before setContentData, because that method uses both bound
        // fields.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows the package title; "more" opens the package's detail screen.
     */
    public void setContentData(final Context context, final PackageObjectBean content) {
        mHeadTileTv.setText(content.getTitle());
        // A new listener replaces the old one on every bind, so a recycled header always opens the
        // package it now shows; the title goes along as that screen's PACKAGE_NAME.
        btn_more_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, EmojiDetailsActivity.class)
                        .putExtra(EmojiDetailsActivity.PACKAGE_ID, content.getPackageId())
                        .putExtra(EmojiDetailsActivity.PACKAGE_NAME, content.getTitle()));
            }
        });
    }
}
