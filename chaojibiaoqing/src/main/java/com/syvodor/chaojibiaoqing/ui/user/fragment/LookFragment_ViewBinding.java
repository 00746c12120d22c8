/*
 * Binds LookFragment's toolbar title and toolbar from the given root view, and throws at once if
 * either id is missing or has another type. unbind clears both fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class LookFragment_ViewBinding implements Unbinder {
  private LookFragment target;

  @UiThread
  public LookFragment_ViewBinding(LookFragment target, View source) {
    // The target is kept only so unbind can clear the same fragment's fields later.
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
