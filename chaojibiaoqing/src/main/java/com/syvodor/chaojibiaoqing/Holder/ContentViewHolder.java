/*
 * A RecyclerView holder for one emoji image. The constructor binds mContentLogoIv through
 * ButterKnife, and setContentData then has Glide load the image into it, so the holder must be
 * constructed before any bind call.
 */
package com.syvodor.chaojibiaoqing.Holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;

public class ContentViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.emg_img)
    ImageView mContentLogoIv;


    public ContentViewHolder(View itemView) {
        super(itemView);
        // Fills mContentLogoIv from itemView; a missing or wrongly typed view makes this throw.
        ButterKnife.bind(this,itemView);
    }


    /**
     * Loads the emoji's third image URL into mContentLogoIv, with one image while loading and
     * another on error.
     */
    public void setContentData(Context context , EmojiInfoResultsBean content){
        try {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_launcher).placeholder(R.mipmap.ic_launcher).skipMemoryCache(true);
            Glide.with(context).load(content.getThirdImgUrl()).apply(options).into(mContentLogoIv);
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }
}
