/*
 * Binds CollectFragment's four view fields from the inflated layout and sets them back to null on
 * unbind.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  /**
   * Each lookup fails if its id is missing or the view has another type, and the error message
   * names the field.
   */
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'collectList'", RecyclerView.class);
    target.collectAD = Utils.findRequiredViewAsType(source, R.id.collect_ad, "field 'collectAD'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.collectList = null;
    target.collectAD = null;
  }
}
