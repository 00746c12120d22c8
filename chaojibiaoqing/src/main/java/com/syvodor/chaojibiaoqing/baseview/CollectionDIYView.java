/*
 * Shows one saved user-made emoji as an image that Glide loads with rounded corners. A tap on that
 * image binds the item again and then calls the data-changed listener, if one is set.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.jslibrary.base.BaseView;

public class CollectionDIYView  extends BaseView<MakeEmojiDB> implements View.OnClickListener {


    public ImageView emgImg;

    public CollectionDIYView(Activity context, ViewGroup parent) {
        super(context, R.layout.emotion_view, parent);
    }

    @Override
    public View createView() {
        // Uses the listener-taking findView so that taps on the image reach onClick.
        emgImg = (ImageView) findView(R.id.emg_img, this);
        return super.createView();
    }

    @Override
    public void bindView(MakeEmojiDB data) {
        super.bindView(data == null ? new MakeEmojiDB() : data);

        // The launcher icon is shown if the image fails to load.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_launcher);
        // Rounds the corners with a radius of 30 pixels. Both option sets are applied to the one
        // request, so the image gets the rounding and the error fallback.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(this.context)
                .load(this.data.getOutImgUrl())
                .apply(options1)
                .apply(options)
                .into(emgImg);

    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.emg_img:
                bindView(data);
                // The listener is optional, so it is checked for null before the callback.
                if (this.onDataChangedListener != null) {
                    onDataChangedListener.onDataChanged();
                }
                break;
            default:
                break;
        }
    }

}
