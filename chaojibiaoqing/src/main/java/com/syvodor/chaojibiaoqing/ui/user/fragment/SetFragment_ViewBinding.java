/*
 * Wires SetFragment's five views (settings list, version label, toolbar, toolbar title and logout
 * button) from the inflated root; findRequiredViewAsType throws if an id is missing or its view is
 * not the expected class. unbind reads the stored target, clears it first so a repeat call fails
 * with IllegalStateException, then nulls all five fields so the fragment no longer holds the
 * views.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  @UiThread
  public SetFragment_ViewBinding(SetFragment target, View source) {
    this.target = target;

    target.setList = Utils.findRequiredViewAsType(source, R.id.set_list, "field 'setList'", ListView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'code'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.loginOut, "field 'out'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setList = null;
    target.code = null;
    target.toolbar = null;
    target.title = null;
    target.out = null;
  }
}
