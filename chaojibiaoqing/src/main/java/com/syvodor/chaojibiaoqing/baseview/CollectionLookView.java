/*
 * Shows one collected emoji in a grid cell, loaded by Glide from its third image URL, with the
 * launcher icon as the fallback on a failed load. Tapping the image binds the item again and
 * notifies the data-changed listener when one is set.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.jslibrary.base.BaseView;

public class CollectionLookView extends BaseView<EmojiInfoDB> implements View.OnClickListener {


    public ImageView emgImg;

    public CollectionLookView(Activity context, ViewGroup parent) {
        super(context, R.layout.layout_grid_item, parent);
    }

    @Override
    public View createView() {
        emgImg = (ImageView) findView(R.id.emg_img, this);
        return super.createView();
    }

    @Override
    public void bindView(EmojiInfoDB data) {
        // A null argument becomes an empty bean, so the URL getter below always has an object to
        // run on.
        super.bindView(data == null ? new EmojiInfoDB() : data);
        RequestOptions options = new RequestOptions().error(R.drawable.ic_launcher);
        Glide.with(this.context).load(this.data.getThirdImgUrl()).apply(options).into(emgImg);
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.emg_img:
                // Binding again reloads the image before the listener hears of the change.
                bindView(data);
                if (this.onDataChangedListener != null) {
                    onDataChangedListener.onDataChanged();
                }
                break;
            default:
                break;
        }
    }

}
