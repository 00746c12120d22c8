/*
 * Keeps the express_ad_container frame of an inflated item_express_ad1 view for its adapter.
 */
package com.landeno.bucketdiagram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.landeno.bucketdiagram.R;

/**
 * Binding of layout item_express_ad1, written by hand in the form the data binding compiler gives.
 */
public class ItemExpressAd1Binding extends ViewDataBinding {
    public final FrameLayout expressAdContainer;

    private ItemExpressAd1Binding(View root, FrameLayout expressAdContainer) {
        super(root);
        this.expressAdContainer = expressAdContainer;
    }

    public static ItemExpressAd1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives the new root its layout params even when attachToParent is false.
        return bind(inflater.inflate(R.layout.item_express_ad1, parent, attachToParent));
    }

    public static ItemExpressAd1Binding bind(View root) {
        // If the layout lacks express_ad_container, expressAdContainer is null.
        return new ItemExpressAd1Binding(root,
                root.findViewById(R.id.express_ad_container));
    }
}
