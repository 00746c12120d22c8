/*
 * ButterKnife binding for HelpFragment. The constructor finds the toolbar title, toolbar and help
 * list in the inflated view and assigns them to the fragment's package-private fields, and it
 * throws if an id is missing or has the wrong type. unbind nulls the fields and works only once; a
 * second call throws IllegalStateException.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.helpList = Utils.findRequiredViewAsType(source, R.id.help_list, "field 'helpList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.helpList = null;
  }
}
