/*
 * Keeps the title, the "more" text and the scan_button_tag1 view of an inflated item_title layout.
 */
package com.landeno.bucketdiagram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.landeno.bucketdiagram.R;

/**
 * Binding of layout item_title, written by hand in the form the data binding compiler gives.
 */
public class ItemTitleBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvMore;
    /**
     * It is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View scanButtonTag1;

    private ItemTitleBinding(View root, TextView tvTitle, TextView tvMore, View scanButtonTag1) {
        super(root);
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.scanButtonTag1 = scanButtonTag1;
    }

    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_title, parent, attachToParent));
    }

    public static ItemTitleBinding bind(View root) {
        // The arguments follow the constructor's order. Any id missing from the layout gives a
        // null field.
        return new ItemTitleBinding(root,
                root.findViewById(R.id.tv_title),
                root.findViewById(R.id.tv_more),
                root.findViewById(R.id.scan_button_tag1));
    }
}
