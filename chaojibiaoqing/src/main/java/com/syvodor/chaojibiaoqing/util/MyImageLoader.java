/*
 * Supplies the banner's image loading: createImageView gives the banner a RoundImageView for
 * rounded images, and displayImage loads the given path into that view with Glide. The load skips
 * the memory cache and shows launcher icons while loading and on error.
 */
package com.syvodor.chaojibiaoqing.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.view.RoundImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * @describe 基于Glide的Banner的图片加载类
 */
public class MyImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
    // An OutOfMemoryError raised while starting the load is printed and swallowed, so one
    // oversized image does not crash the banner.
    try {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .skipMemoryCache(true);
        Glide.with(context).load(path).apply(options).into(imageView);
    } catch (OutOfMemoryError error) {
        error.printStackTrace();
    }
}

    @Override
    public ImageView createImageView(Context context) {
        //圆角图片展示
        RoundImageView imageView = new RoundImageView(context);
        return imageView;
    }

}
