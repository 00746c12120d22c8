/*
 * Shows one emoji from a top list as a grid cell whose image Glide loads from the bean's third
 * image URL. If the load fails, the launcher icon appears. A tap on the image binds it again and
 * calls the optional data-changed listener.
 */
package com.syvodor.chaojibiaoqing.baseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.jslibrary.base.BaseView;

public class EmojiDetailsMoreView extends BaseView<TopEmojiBean> implements View.OnClickListener {


    public ImageView emgImg;

    public EmojiDetailsMoreView(Activity context, ViewGroup parent) {
        super(context, R.layout.layout_grid_item, parent);
    }

    @Override
    public View createView() {
        emgImg = (ImageView) findView(R.id.emg_img, this);
        return super.createView();
    }

    @Override
    public void bindView(TopEmojiBean data) {
        // An empty TopEmojiBean stands in for null, so the URL getter below runs on an object.
        super.bindView(data == null ? new TopEmojiBean() : data);
        RequestOptions options = new RequestOptions().error(R.drawable.ic_launcher);
        Glide.with(this.context).load(this.data.getThirdImgUrl()).apply(options).into(emgImg);
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        // Only the image id has an action; taps on other views are ignored.
        switch (v.getId()) {
            case R.id.emg_img:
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
