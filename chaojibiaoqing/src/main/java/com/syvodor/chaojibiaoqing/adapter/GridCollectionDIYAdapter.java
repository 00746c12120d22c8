/*
 * Backs an AdapterView grid of user-made emojis. It loads each item's output image with Glide. A
 * tap opens MakeEmojiActivity with that item's template id and image URL. An optional check mode
 * keeps a map from position to checked flag. refresh rebuilds that map with every entry false and
 * recounts selectedCount from it. Call setHasCheck(true) before refresh, because initList builds
 * the map only while check mode is on.
 */
package com.syvodor.chaojibiaoqing.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.activity.MakeEmojiActivity;
import com.syvodor.chaojibiaoqing.model.MakeEmojiDB;
import com.syvodor.jslibrary.util.CommonUtil;
import com.syvodor.jslibrary.util.Log;

import java.util.HashMap;
import java.util.List;

/**
 * DIY表情收藏
 * */
public class GridCollectionDIYAdapter extends BaseAdapter {

    private static final String TAG = "GridAdapter";

    private final LayoutInflater inflater;
    private final Activity context;
    /**
     * The layout is inflated for each new item view and must contain an ImageView with id emg_img,
     * which getView looks up.
     */
    private int layoutRes;

    private List<MakeEmojiDB> list;
    /**
     * Check state is keyed by index, not by item, so it only matches the list it was built for.
     */
    private HashMap<Integer, Boolean> hashMap;

    private boolean hasName = false;
    private boolean hasCheck = false;

    /**
     * Recomputed only inside refresh; setItemChecked does not change it.
     */
    public int selectedCount = 0;


    public GridCollectionDIYAdapter(Activity context){
        this(context, R.layout.layout_grid_item);
    }
    /**
     * Takes its inflater from the Activity, so every item view is inflated with the Activity's
     * theme.
     */
    public GridCollectionDIYAdapter(Activity context, int layoutRes){
        this.context = context;
        this.inflater = context.getLayoutInflater();
        setLayoutRes(layoutRes);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * 是否带名称
     */
    public GridCollectionDIYAdapter setHasName(boolean hasName) {
        // Returns this, so it can be chained after the constructor together with setHasCheck.
        this.hasName = hasName;
        return this;
    }

    /**
     * 是否可选
     */
    public GridCollectionDIYAdapter setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
        return this;
    }

    /**
     * With check mode off, this logs an error and reports false for every position.
     */
    public boolean getItemChecked(int position) {
        if (!hasCheck) {
            Log.e(TAG, "<<< !!! hasCheck == false  >>>>> ");
            return false;
        }
        return hashMap.get(position);
    }

    /**
     * With check mode off, this logs and ignores the call. Otherwise it stores the flag and
     * redraws the grid.
     */
    public void setItemChecked(int position, boolean isChecked) {
        if (!hasCheck) {
            Log.e(TAG, "<<< !!! hasCheck == false >>>>> ");
            return;
        }
        hashMap.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * 刷新当前列表，并重置列表里每一个的选中状态（false）
     */
    public synchronized void refresh(List<MakeEmojiDB> list) {
        // A null list keeps the current list and check states, and only the count is
        // redone.
        if (list != null) {
            initList(list);
        }
        // The count is read from the map. After a new list it comes out 0, since initList set
        // every entry to false. After refresh(null), it reflects setItemChecked calls; for
        // example, two positions set true give 2.
        if (hasCheck && this.list != null) {
            selectedCount = 0;
            for (int i = 0; i < this.list.size(); i++) {
                if (getItemChecked(i)) {
                    selectedCount++;
                }
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("UseSparseArrays")
    private void initList(List<MakeEmojiDB> list) {
        this.list = list;
        if (hasCheck) {
            // A new map replaces the old one, so earlier checks are dropped even for items still
            // in the list.
            hashMap = new HashMap<>();
            if (this.list != null) {
                for (int i = 0; i < list.size(); i++) {
                    hashMap.put(i, false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Before the first refresh the list is null, so the grid shows no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public MakeEmojiDB getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the MakeEmojiDB record, so it follows the item rather than its
        // position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view carries its ViewHolder as its tag, so inflate and findViewById run only
        // for new views.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (null == holder) {
            // Passing the parent with false resolves layout params against the grid without adding
            // the view to it.
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.emg_img = (ImageView) convertView.findViewById(R.id.emg_img);
            convertView.setTag(holder);
        }

        final MakeEmojiDB item = getItem(position);
        if (null != item) {
            // 加载图片
            try {
                RequestOptions options = new RequestOptions().error(R.drawable.ic_launcher).placeholder(R.mipmap.ic_launcher)
                        .skipMemoryCache(true);
                Glide.with(context).load(item.getOutImgUrl()).apply(options).into(holder.emg_img);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // The listener is replaced on every call and captures this position's item, so a recycled
        // view opens the right template.
        holder.emg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.toActivity(context, MakeEmojiActivity.createIntent(context,item.getTemplateId(),item.getOutImgUrl()));
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView emg_img;
    }

}
