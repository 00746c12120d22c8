/*
 * Lists emoji packages. Each row shows the package title and an inner four-column grid of its
 * emojis. Each bind builds a new EmotionRecyclerViewAdapter and GridLayoutManager around that
 * package's own emoji list and sets them on the row's inner RecyclerView. Because of this, the
 * inner grid always matches the package bound to the row. The outer list is held by reference and
 * changed in place by add and refresh.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;

import java.util.List;

/**
 * 表情包列表，每项带标题和四列表情网格
 * */
public class EmotionGridViewAdapter extends RecyclerView.Adapter<EmotionGridViewAdapter.ViewHolder>{

    private List<PackageObjectBean> mList;
    private Context mContext ;

    static class ViewHolder extends RecyclerView.ViewHolder{

        View myView;
        public RecyclerView mRecyclerView;
        public TextView mTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView;
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.emotion_rev_gr);
            mTextView = (TextView) itemView.findViewById(R.id.head_title_tv);
        }
    }

    public EmotionGridViewAdapter(List<PackageObjectBean> meList, Context context){
        this.mList = meList;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotion_sv_item_view,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PackageObjectBean bean = mList.get(position);
        holder.mTextView.setText(bean.getTitle());

        // The inner adapter receives this list object itself, so it shares the list with the
        // package bean.
        List<EmojiInfoResultsBean> emojiInfoResultsBeanList = bean.getEmojiInfoResults();

        // A package with no emojis shows only its title; a recycled row's inner adapter is
        // dropped.
        if (null == emojiInfoResultsBeanList || emojiInfoResultsBeanList.size() <= 0){
            holder.mRecyclerView.setAdapter(null);
            return;
        }

        EmotionRecyclerViewAdapter emotionRecyclerViewAdapter = new EmotionRecyclerViewAdapter(emojiInfoResultsBeanList,mContext);
        // The layout manager is replaced on every bind along with the adapter, so nothing from the
        // row's previous package carries over.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        holder.mRecyclerView.setLayoutManager(gridLayoutManager);
        holder.mRecyclerView.setAdapter(emotionRecyclerViewAdapter);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends after the last package. For example, 3 packages plus 2 new ones inserts rows 3 and
     * 4.
     */
    public void add(List<PackageObjectBean> addMessageList) {
        int position = mList.size();
        mList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    public void refresh(List<PackageObjectBean> newList) {
        // Empties the held list in place, fills it from newList, and redraws every row, which
        // rebuilds each inner grid when its row is bound again.
        mList.removeAll(mList);
        mList.addAll(newList);
        notifyDataSetChanged();
    }

}
