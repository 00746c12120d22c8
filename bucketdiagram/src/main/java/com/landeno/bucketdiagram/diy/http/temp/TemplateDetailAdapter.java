/*
 * Shows TemplateDetailIteam items as a grid of Glide-loaded GIF previews, and setList replaces the
 * list through the base adapter. A tap starts DiyActivity with the template's GIF URL, code and id
 * as extras.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.diy.view.DiyActivity;
import com.landeno.bucketdiagram.ui.adapter.BaseListAdapter;
import com.landeno.thirdpatrymodule.glide.GlideApp;

import java.util.List;

/**
 * A grid of DIY templates; a tap opens the template in DiyActivity.
 */
public class TemplateDetailAdapter extends BaseListAdapter<TemplateDetailIteam> {
    private final Activity activity;

    public TemplateDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<TemplateDetailIteam> list) {
        replace(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old tap handler, so the handler is set again on every bind for
        // the item at this position.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_emoji, null);
        }
        final TemplateDetailIteam item = data.get(position);
        ImageView image = convertView.findViewById(R.id.diagram_view);
        GlideApp.with(activity).load(item.getGifUrl()).placeholder(R.mipmap.launcher_loading).into(image);
        image.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DiyActivity.class);
            intent.putExtra(DiyActivity.DIY_GIF_URL, item.getGifUrl());
            intent.putExtra(DiyActivity.DIY_TEMP_CODE, item.getTempCode());
            // The id goes in as a long, so it must be read back as a long.
            intent.putExtra(DiyActivity.DIY_TEMP_ID, item.getId());
            activity.startActivity(intent);
        });
        return convertView;
    }
}
