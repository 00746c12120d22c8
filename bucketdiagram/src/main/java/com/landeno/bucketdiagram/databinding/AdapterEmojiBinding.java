/*
 * Finds the single image view of an emoji cell in an inflated layout and keeps it for the adapter
 * to fill.
 */
package com.landeno.bucketdiagram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.landeno.bucketdiagram.R;

/**
 * Binding of layout adapter_emoji, written by hand in the form the data binding compiler gives.
 */
public class AdapterEmojiBinding extends ViewDataBinding {
    public final ImageView diagramView;

    private AdapterEmojiBinding(View root, ImageView diagramView) {
        super(root);
        this.diagramView = diagramView;
    }

    /**
     * parent gives the new root its layout params even when attachToParent is false.
     */
    public static AdapterEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.adapter_emoji, parent, attachToParent));
    }

    /**
     * findViewById searches root and its descendants. A layout without diagram_view leaves
     * diagramView null.
     */
    public static AdapterEmojiBinding bind(View root) {
        return new AdapterEmojiBinding(root,
                root.findViewById(R.id.diagram_view));
    }
}
