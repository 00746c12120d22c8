/*
 * Binds MyWorksFragment's five view fields to views looked up by id under the given root, and
 * clears them on unbind. Each lookup uses findRequiredViewAsType, which throws, naming the field,
 * if the id is missing or the view has another type.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.google.android.material.tabs.TabLayout;

public class MyWorksFragment_ViewBinding implements Unbinder {
  private MyWorksFragment target;

  public MyWorksFragment_ViewBinding(MyWorksFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.workTab = Utils.findRequiredViewAsType(source, R.id.work_tab, "field 'workTab'", TabLayout.class);
    target.workPage = Utils.findRequiredViewAsType(source, R.id.work_page, "field 'workPage'", ViewPager.class);
    target.workAd = Utils.findRequiredViewAsType(source, R.id.work_ad, "field 'workAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyWorksFragment target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.workTab = null;
    target.workPage = null;
    target.workAd = null;
  }
}
