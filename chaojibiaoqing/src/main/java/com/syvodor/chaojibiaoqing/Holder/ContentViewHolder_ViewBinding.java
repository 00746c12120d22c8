/*
 * Wires one ImageView of a ContentViewHolder: the constructor finds the view with id emg_img
 * inside source and stores it in the holder's field, and it fails with an exception if that view
 * is missing or is not an ImageView. unbind clears the target before the field, so a second call
 * throws instead of clearing twice.
 */
package com.syvodor.chaojibiaoqing.Holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.syvodor.chaojibiaoqing.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds mContentLogoIv of ContentViewHolder by id; unbind clears it again.
 */
public class ContentViewHolder_ViewBinding implements Unbinder {
    private ContentViewHolder target;

    @UiThread
    public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
        this.target = target;

        target.mContentLogoIv = Utils.findRequiredViewAsType(source, R.id.emg_img, "field 'mContentLogoIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLogoIv = null;
    }
}
