/*
 * Binds the five CancelActivity views by id and clears them again on unbind.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class CancelActivity_ViewBinding implements Unbinder {
    private CancelActivity target;

    public CancelActivity_ViewBinding(CancelActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CancelActivity_ViewBinding(CancelActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has a
        // different type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.canclePhone = Utils.findRequiredViewAsType(source,
                R.id.cancel_phone, "field 'canclePhone'", TextView.class);
        target.cancleTime = Utils.findRequiredViewAsType(source,
                R.id.cancel_time, "field 'cancleTime'", TextView.class);
        target.cancleBut = Utils.findRequiredViewAsType(source,
                R.id.cancel_but, "field 'cancleBut'", TextView.class);
    }

    @Override
    public void unbind() {
        CancelActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.canclePhone = null;
        target.cancleTime = null;
        target.cancleBut = null;
    }
}
