/*
 * Loads path, any source Glide accepts, into imageView tied to the lifecycle of context, showing
 * the launcher icon if loading fails.
 */
package com.syvodor.chaojibiaoqing.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;

/**
 * 用 Glide 显示图片（网址、文件或资源），出错时显示图标
 */
public class GlideImageLoader {
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(new RequestOptions().error(R.drawable.ic_launcher)).into(imageView);
    }
}
