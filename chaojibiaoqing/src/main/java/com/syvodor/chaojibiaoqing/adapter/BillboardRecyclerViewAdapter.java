/*
 * Shows TopEmojiBean images in a RecyclerView grid and opens a detail dialog when one is tapped.
 * The adapter keeps the caller's list reference, so add and refresh change that same list object
 * and then tell the RecyclerView which rows changed. Each bind loads the image with Glide. It also
 * sets a click handler that gives AlertItemDialog both the tapped bean and the whole list under
 * the "bill" key.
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
import com.syvodor.chaojibiaoqing.model.TopEmojiBean;
import com.syvodor.chaojibiaoqing.view.AlertItemDialog;

import java.util.List;

public class BillboardRecyclerViewAdapter extends RecyclerView.Adapter<BillboardRecyclerViewAdapter.ViewHolder> {

    private List<TopEmojiBean> mList;
    private Context mContext ;

    static class ViewHolder extends RecyclerView.ViewHolder{
        View myView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.emg_img);

        }
    }

    /**
     * The context must be an Activity, because the click handler casts it to one to build the
     * dialog.
     */
    public BillboardRecyclerViewAdapter(List<TopEmojiBean> meList, Context context){
        this.mList = meList;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item layout's root are not resolved
        // against the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_grid_item,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or empty list binds nothing and leaves the recycled view as it was.
        if (null == mList || mList.size() <= 0){
            return;
        }
        TopEmojiBean bean = mList.get(position);
        // 加载图片
        try {
            // Skipping the memory cache means each bind goes through Glide's other caches or the
            // network. The mipmap icon shows while loading and the drawable icon shows on failure.
            RequestOptions options = new RequestOptions().error(R.drawable.ic_launcher).placeholder(R.mipmap.ic_launcher)
                    .skipMemoryCache(true);
            Glide.with(holder.myView).load(bean.getThirdImgUrl()).apply(options).into(holder.imageView);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind, which replaces the one left from the view's
        // previous position and captures this position's bean.
        holder.myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertItemDialog alertItemDialog = new AlertItemDialog.Builder((Activity) mContext)
                        .setImage("bill",bean)
                        .setImageList("bill",mList)
                        .setLlLeftBtn((view1)->{
                        })
                        .setllRightBtn((view1)->{
                        })
                        .setEmojiDetailsBtn((view1) -> {
                        })
                        .create();
                alertItemDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends after the last row. For example, 10 rows plus 5 new items makes position 10 and
     * announces rows 10 to 14 as inserted.
     */
    public void add(List<TopEmojiBean> addMessageList) {
        int position = mList.size();
        mList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    public void refresh(List<TopEmojiBean> newList) {
        // Removing the list from itself empties it in place, so the caller's list object stays
        // shared after the new items are copied in.
        mList.removeAll(mList);
        mList.addAll(newList);
        notifyDataSetChanged();
    }


}
