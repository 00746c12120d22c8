/*
 * Feeds a grid of EmojiInfoDB items, each cell showing the image from the item's getThirdImgUrl
 * through Glide; tapping the image opens an AlertItemDialog holding that item and the whole list
 * under the "look" key. Data enters only through refresh, which passes a non-null list to initList
 * and then recounts selectedCount. In check mode initList also rebuilds a position-to-checked map
 * with every entry false, which getItemChecked and setItemChecked then read and write.
 * setHasCheck(true) has to come before refresh, because the map is only built inside initList.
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
import com.syvodor.chaojibiaoqing.model.EmojiInfoDB;
import com.syvodor.chaojibiaoqing.view.AlertItemDialog;
import com.syvodor.jslibrary.util.Log;

import java.util.HashMap;
import java.util.List;

public class GridCollectionLookAdapter extends BaseAdapter {
    private static final String TAG          = "GridAdapter";
    private final  Activity           context;
    private final  LayoutInflater     inflater;
    private        List<EmojiInfoDB>  list     ;
    private        boolean hasName  = false;
    private        boolean hasCheck = false;
    /**
     * Recomputed only by refresh; setItemChecked changes the map without touching this count.
     */
    public  int   selectedCount = 0;
    /**
     * Keys are positions 0 to size-1 of the list last passed to initList; stays null until check
     * mode is on during a refresh.
     */
    private HashMap<Integer, Boolean> hashMap;
    private int     layoutRes;

    public GridCollectionLookAdapter (Activity context) {
        this(context, R.layout.layout_grid_item);
    }

    /**
     * The layout given here must hold an ImageView with id emg_img, since getView looks it up
     * there.
     */
    public GridCollectionLookAdapter (Activity context, int xml) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        setLayoutRes(xml);
    }

    /**
     * Only views inflated later use the new layout; recycled views that already carry a holder
     * keep the old one.
     */
    public void setLayoutRes(int xml){
        this.layoutRes = xml;
    }

    public GridCollectionLookAdapter setHasName (boolean hasName) {
        this.hasName = hasName;
        return this;
    }

    public GridCollectionLookAdapter setHasCheck (boolean hasCheck) {
        this.hasCheck = hasCheck;
        return this;
    }

    /**
     * Position must be one filled by the last initList, 0 to size-1, because the stored Boolean is
     * unboxed on return.
     */
    public boolean getItemChecked (int position) {
        if (!hasCheck) {
            Log.e(TAG, "<<< !!! hasCheck == false  >>>>> ");
            return false;
        } else {
            return hashMap.get(position);
        }
    }

    /**
     * Redraws but does not recount; calling refresh(null) afterwards recounts selectedCount over
     * the current list without resetting any check.
     */
    public void setItemChecked (int position, boolean checked) {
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
    public synchronized void refresh (List<EmojiInfoDB> list) {
        if (null != list) {
            initList(list);
        }

        // Example: three items with the middle one checked through setItemChecked(1, true), then
        // refresh(null), leaves the map as is and sets selectedCount to 1.
        if (hasCheck && this.list != null) {
            selectedCount = 0;
            for (int i = 0; i < this.list.size(); i++) {
                if (getItemChecked(i))
                    selectedCount++;
            }
        }

        notifyDataSetChanged();
    }

    @SuppressLint ("UseSparseArrays")
    private void initList (List<EmojiInfoDB> list) {
        // The list is kept by reference, and in check mode a new list clears every earlier check.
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
    public int getCount () {
        return list == null ? 0 : list.size();
    }

    @Override
    public EmojiInfoDB getItem (int position) {
        return list.get(position);
    }

    @Override
    public long getItemId (int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {

        // A recycled view brings its holder in its tag, so no new inflation or lookup is needed.
        ViewHolder holder = convertView == null ?
                        null :
                        (ViewHolder) convertView.getTag();

        if (holder == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.emg_img = convertView.findViewById(R.id.emg_img);
            convertView.setTag(holder);
        }

        final EmojiInfoDB item = getItem(position);

        if (null != item) {
            try {

                RequestOptions options = new RequestOptions()
                                .error(R.drawable.ic_launcher)
                                .placeholder(R.mipmap.ic_launcher)
                                .skipMemoryCache(true);
                Glide.with(context).load(item.getThirdImgUrl()).apply(options).into(holder.emg_img);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }
        // Set on every bind so the click uses this position's item rather than the one a recycled
        // view showed before.
        holder.emg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                AlertItemDialog alertItemDialog = new AlertItemDialog.Builder(context)
                                .setImage("look",item)
                                .setImageList("look", list)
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

        return convertView;
    }

    static class ViewHolder {
        public ImageView emg_img;

    }

}
