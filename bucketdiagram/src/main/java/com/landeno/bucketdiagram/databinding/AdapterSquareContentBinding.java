/*
 * Holds the title text, its layout and the preview grid of a square content cell, found once in an
 * inflated view so the adapter avoids repeated lookups.
 */
package com.landeno.bucketdiagram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.landeno.bucketdiagram.R;

/**
 * Binding of layout adapter_square_content, written by hand in the form the data binding compiler gives.
 */
public class AdapterSquareContentBinding extends ViewDataBinding {
    public final TextView contentTitle;
    public final RelativeLayout contentTitleLayout;
    public final GridView previewGridView;

    private AdapterSquareContentBinding(View root, TextView contentTitle, RelativeLayout contentTitleLayout, GridView previewGridView) {
        super(root);
        this.contentTitle = contentTitle;
        this.contentTitleLayout = contentTitleLayout;
        this.previewGridView = previewGridView;
    }

    public static AdapterSquareContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives the new root its layout params even when attachToParent is false.
        return bind(inflater.inflate(R.layout.adapter_square_content, parent, attachToParent));
    }

    public static AdapterSquareContentBinding bind(View root) {
        // The arguments follow the constructor's order: content_title, content_title_layout, then
        // preview_grid_view. Any id missing from the layout gives a null field.
        return new AdapterSquareContentBinding(root,
                root.findViewById(R.id.content_title),
                root.findViewById(R.id.content_title_layout),
                root.findViewById(R.id.preview_grid_view));
    }
}
