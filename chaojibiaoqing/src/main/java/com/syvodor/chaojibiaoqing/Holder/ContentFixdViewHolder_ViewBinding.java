/*
 * Connects ContentFixdViewHolder to its layout. The constructor looks up both views by id and
 * writes them into the holder's fields, and unbind clears them again. The holder is held until
 * unbind, which may run only once.
 */
package com.syvodor.chaojibiaoqing.Holder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.Flow.TagFlowLayout;

public class ContentFixdViewHolder_ViewBinding implements Unbinder {
    private ContentFixdViewHolder target;

    @UiThread
    public ContentFixdViewHolder_ViewBinding(ContentFixdViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv_ee, "field 'mContentTv'", TextView.class);
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_ee, "field 'mTagFlowLayout'", TagFlowLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContentFixdViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTv = null;
        target.mTagFlowLayout = null;
    }
}
