/*
 * Feeds a grid of AllTemplateObjectBean templates, each cell showing the image from the template's
 * getOutImgUrl through Glide; tapping a cell opens MakeEmojiActivity for that template's id and
 * image URL. refresh is the only way in: it stores a non-null list via initList, and in check mode
 * rebuilds a position-to-checked map with all entries false before recounting selectedCount from
 * it. Because the map exists only after initList runs with check mode on, setHasCheck(true) must
 * precede the first refresh.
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
import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.jslibrary.util.CommonUtil;
import com.syvodor.jslibrary.util.Log;

import java.util.HashMap;
import java.util.List;

public class GridMakeMoreAdapter extends BaseAdapter {
    private static final String TAG          = "GridAdapter";
    private final  Activity           context;
    private final  LayoutInflater     inflater;
    private        List<AllTemplateObjectBean> list     ;
    private        boolean            hasName  = false;
    private        boolean            hasCheck = false;
    /**
     * Holds the count from the last refresh; later setItemChecked calls leave it unchanged until
     * refresh runs again.
     */
    public  int   selectedCount = 0;
    private HashMap<Integer, Boolean> hashMap;
    private int     layoutRes;

    public GridMakeMoreAdapter(Activity context) {
        this(context, R.layout.layout_grid_item);
    }

    /**
     * The one-argument constructor passes layout_grid_item here; any layout passed in needs an
     * ImageView with id emg_img.
     */
    public GridMakeMoreAdapter(Activity context, int xml) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        setLayoutRes(xml);
    }

    public void setLayoutRes(int xml){
        this.layoutRes = xml;
    }

    public GridMakeMoreAdapter setHasName(boolean hasName) {
        this.hasName = hasName;
        return this;
    }

    public GridMakeMoreAdapter setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
        return this;
    }

    /**
     * With check mode off it logs and answers false for every position; otherwise it reads the
     * map, which only covers 0 to size-1.
     */
    public boolean getItemChecked(int position) {
        if (!hasCheck) {
            Log.e(TAG, "<<< !!! hasCheck == false  >>>>> ");
            return false;
        } else {
            return hashMap.get(position);
        }
    }

    public void setItemChecked(int position, boolean checked) {
        if (!hasCheck) {
            Log.e(TAG, "<<< !!! hasCheck == false >>>>> ");
            return;
        }
        hashMap.put(position, checked);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the previous list stays; an empty one empties the grid. Only
     * the recount and redraw still run.
     */
    public synchronized void refresh(List<AllTemplateObjectBean> list) {
        // A new list resets every check to false, so any re-selection must follow the refresh, not
        // precede it.
        if (null != list) {
            initList(list);
        }

        // Example: five items with positions 0 and 4 checked gives selectedCount 2.
        if (hasCheck && this.list != null) {
            selectedCount = 0;
            for (int i = 0; i < this.list.size(); i++) {
                if (getItemChecked(i))
                    selectedCount++;
            }
        }

        notifyDataSetChanged();
    }

    @SuppressLint("UseSparseArrays")
    private void initList(List<AllTemplateObjectBean> list) {
        this.list = list;
        if (hasCheck) {
            hashMap = new HashMap<Integer, Boolean>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    hashMap.put(i, false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Zero before the first refresh, since the list starts null.
        return list == null ? 0 : list.size();
    }

    @Override
    public AllTemplateObjectBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Cells are reused: a convertView with a holder in its tag skips inflation and the emg_img
        // lookup.
        ViewHolder holder = convertView == null ?
                null :
                (ViewHolder) convertView.getTag();

        if (holder == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.emg_img =  (ImageView) convertView.findViewById(R.id.emg_img);
            convertView.setTag(holder);
        }

        final AllTemplateObjectBean item = getItem(position);

        if (null != item) {
            try {
                //Glide图片加载
                RequestOptions options = new RequestOptions()
                                .error(R.drawable.ic_launcher)
                                .placeholder(R.mipmap.ic_launcher)
                                .skipMemoryCache(true);
                // The placeholder shows while loading and the error drawable on failure; skipping
                // the memory cache makes each bind reload rather than reuse an image held in
                // memory.
                Glide.with(context).load(item.getOutImgUrl()).apply(options).into(holder.emg_img);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        holder.emg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the item captured at this bind, so each rebind replaces the
                // listener to track the new position.
                CommonUtil.toActivity(context , MakeEmojiActivity.createIntent(context,item.getTemplateId(),item.getOutImgUrl()));

            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView emg_img;
    }

}
