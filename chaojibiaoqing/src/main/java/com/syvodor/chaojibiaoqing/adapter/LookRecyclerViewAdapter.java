/*
 * Binds EmojiInfoBean items to RecyclerView cells, loading each getThirdImgUrl image with Glide
 * and opening an AlertItemDialog under the "item" key on tap. The constructor keeps the caller's
 * list itself, and add and refresh change that same list in place before notifying, so the caller
 * sees those changes too. The context must be an Activity, because the click handler casts it to
 * one.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.view.AlertItemDialog;

import java.util.List;

public class LookRecyclerViewAdapter extends RecyclerView.Adapter<LookRecyclerViewAdapter.ViewHolder> {
    /**
     * Must not be null: getItemCount reads its size without a check.
     */
    private List<EmojiInfoBean> mList;
    private Context mContext;

    public LookRecyclerViewAdapter(List<EmojiInfoBean> mList, Context context) {
        this.mList = mList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The size check keeps get(position) from running on an empty list.
        if (mList != null) {
            if (mList.size() > 0) {
                final EmojiInfoBean bean = mList.get(position);
                if (bean != null) {
                    try {
                        //Glide图片加载
                        RequestOptions options = new RequestOptions()
                                        .error(R.drawable.ic_launcher)
                                        .placeholder(R.mipmap.ic_launcher)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on
                        // disk; Glide.with is given the item view rather than the stored context.
                        Glide.with(holder.myView).load(bean.getThirdImgUrl()).apply(options).into(holder.imageView);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                }
                // The whole item view takes the click, and the listener is replaced on each bind
                // so it holds this position's bean.
                holder.myView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertItemDialog alertItemDialog = new AlertItemDialog.Builder((Activity) mContext)
                                        .setImage("item", bean)
                                        .setImageList("item", mList)
                                        .setLlLeftBtn(view -> {
                                        })
                                        .setllRightBtn(view -> {
                                        })
                                        .setEmojiDetailsBtn((view -> {
                                        }))
                                        .create();
                        alertItemDialog.show();
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View myView;

        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView;
            imageView = itemView.findViewById(R.id.emg_img);
        }
    }

    /**
     * 添加列表数据
     *
     */
    public void add(List<EmojiInfoBean> addMessageList) {
        // Appends at the end: with 10 items and 5 added, position is 10 and items 10 to 14 are
        // announced, so only they bind.
        int position = mList.size();
        mList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    public void refresh(List<EmojiInfoBean> newList) {
        // removeAll on itself empties the list in place, keeping the same object the constructor
        // stored, before the new items are copied in and every cell redraws.
        mList.removeAll(mList);
        mList.addAll(newList);
        notifyDataSetChanged();
    }

}
