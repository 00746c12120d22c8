/*
 * Shows EmojiDetailItemResult items as a grid of Glide-loaded images, each with a loading
 * placeholder. setData replaces the whole list through the base adapter. A tap on an image goes
 * either to the EmojiDetailListener or to a new EmojiDetailDialog built for that item.
 */
package com.landeno.bucketdiagram.detail.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.ui.adapter.BaseListAdapter;
import com.landeno.thirdpatrymodule.glide.GlideApp;

import java.util.List;

/**
 * A grid of emojis. A tap makes the emoji the listener's current one when a listener is set, and
 * otherwise opens it in EmojiDetailDialog (with the way to its package when showScanPkg is set).
 */
public class EmojiDetailAdapter extends BaseListAdapter<EmojiDetailItemResult> {
    private final Activity activity;
    /**
     * Passed on to every EmojiDetailDialog the adapter builds, and fixed for the adapter's life.
     */
    private final boolean showScanPkg;
    /**
     * Read at tap time, not at bind time, so calling setListener also affects rows already shown.
     */
    private EmojiDetailListener listener;

    public EmojiDetailAdapter(Activity activity, boolean showScanPkg) {
        this.activity = activity;
        this.showScanPkg = showScanPkg;
    }

    public void setData(List<EmojiDetailItemResult> list) {
        replace(list);
    }

    public void setListener(EmojiDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so the image and the tap handler below are set on every bind to
        // match the current position.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_emoji, null);
        }
        final EmojiDetailItemResult item = data.get(position);
        ImageView image = convertView.findViewById(R.id.diagram_view);
        GlideApp.with(activity).load(item.imageUrl).placeholder(R.mipmap.launcher_loading).into(image);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMainShow(item);
            } else {
                EmojiDetailDialog dialog = new EmojiDetailDialog.Builder(activity, item, showScanPkg).create();
                // Ties the dialog to the activity that owns the grid.
                dialog.setOwnerActivity(activity);
                dialog.show();
            }
        });
        return convertView;
    }

    public interface EmojiDetailListener {
        void onMainShow(EmojiDetailItemResult result);
    }
}
