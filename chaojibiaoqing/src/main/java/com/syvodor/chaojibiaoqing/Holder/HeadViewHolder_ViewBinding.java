/*
 * Assigns HeadViewHolder's two view fields from a source view when constructed and nulls them in
 * unbind, which may be called only once.
 */
package com.syvodor.chaojibiaoqing.Holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

/**
 * Binds mHeadTileTv and btn_more_details of HeadViewHolder by id. Both must be TextViews.
 */
public class HeadViewHolder_ViewBinding implements Unbinder {
    private HeadViewHolder target;

    @UiThread
    public HeadViewHolder_ViewBinding(HeadViewHolder target, View source) {
        this.target = target;

        // A missing id throws, and the quoted field name appears in that message.
        target.mHeadTileTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTileTv'", TextView.class);
        target.btn_more_details = Utils.findRequiredViewAsType(source, R.id.btn_more_details, "field 'btn_more_details'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HeadViewHolder target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadTileTv = null;
        target.btn_more_details = null;
    }
}
