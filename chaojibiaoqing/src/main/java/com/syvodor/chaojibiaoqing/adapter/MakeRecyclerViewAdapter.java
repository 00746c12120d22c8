/*
 * Binds AllTemplateObjectBean templates to RecyclerView cells, loading each getOutImgUrl image
 * with Glide; tapping the image starts MakeEmojiActivity with that template's id and image URL.
 * The list given to the constructor is held by reference and changed in place by add and refresh.
 * The context must be an Activity for the click's cast.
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
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.MakeEmojiActivity;
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.jslibrary.util.CommonUtil;

import java.util.List;

public class MakeRecyclerViewAdapter extends RecyclerView.Adapter<MakeRecyclerViewAdapter.ViewHolder> {

    private List<AllTemplateObjectBean> mList;
    private Context mContext;

    public MakeRecyclerViewAdapter(Context context, List<AllTemplateObjectBean> mList) {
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
        if (mList != null) {
            if (mList.size() > 0) {
                final AllTemplateObjectBean bean = mList.get(position);
                // Any Exception thrown while building or starting the load, besides
                // OutOfMemoryError, is printed and binding continues to the listener.
                try {
                    //Glide图片加载
                    RequestOptions options = new RequestOptions()
                                    .error(R.drawable.ic_launcher)
                                    .placeholder(R.mipmap.ic_launcher)
                                    .skipMemoryCache(true);
                    // Each bind skips Glide's memory cache, so the image is fetched again from
                    // disk cache or network.
                    Glide.with(holder.myView).load(bean.getOutImgUrl()).apply(options).into(holder.imageView);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Only the image view takes the click, not the whole cell, and the listener is
                // re-set each bind for this position's bean.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.toActivity((Activity)mContext, MakeEmojiActivity.createIntent(mContext, bean.getTemplateId(), bean.getOutImgUrl()));

                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, as its size is read directly.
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
    public void add(List<AllTemplateObjectBean> addMessageList) {
        // New items go after the last one: 8 present plus 4 added announces positions 8 to 11.
        int position = mList.size();
        mList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    public void refresh(List<AllTemplateObjectBean> newList) {
        // Clears the held list in place and refills it from newList, then redraws every cell.
        mList.removeAll(mList);
        mList.addAll(newList);
        notifyDataSetChanged();
    }
}
