/*
 * Displays one image from a package's detail list. Glide loads it from the bean's third image URL
 * with 30-pixel rounded corners and shows the launcher icon on failure. A tap on the image does
 * nothing, and a tap on any other registered view binds the current item again.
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
import com.syvodor.chaojibiaoqing.model.PackageDetailBean;
import com.syvodor.jslibrary.base.BaseView;

public class EmojiDetailsView extends BaseView<PackageDetailBean> implements View.OnClickListener {

    public ImageView look_img;
    public EmojiDetailsView(Activity context, ViewGroup parent) {
        super(context, R.layout.look_view, parent);
    }

    @Override
    public View createView() {
        look_img = (ImageView) findView(R.id.look_img, this);
        return super.createView();
    }

    @Override
    public void bindView(PackageDetailBean data) {
        // A null argument is swapped for an empty PackageDetailBean before the URL is read.
        super.bindView(data == null ? new PackageDetailBean() : data);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_launcher);
        // The rounding transform and the error fallback are applied one after the other to the
        // same Glide request.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(this.context)
                .load(this.data.getThirdImgUrl())
                .apply(options1)
                .apply(options)
                .into(look_img);
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            // A tap on the image itself has no effect.
            case R.id.look_img:

                break;
            default:
                bindView(data);
                break;
        }
    }
}
