/*
 * Uses ButterKnife to bind BGEditActivity's views. The constructor looks up each view by id in the
 * source view and assigns it to the activity's field. A missing or wrongly typed view throws an
 * exception that names the field. It also sends clicks on the start button to onViewClicked.
 * unbind clears all those fields and removes the listener, and a second unbind throws.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class BGEditActivity_ViewBinding implements Unbinder {
  private BGEditActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View bgStartView;

  public BGEditActivity_ViewBinding(BGEditActivity target) {
    // By default the source is the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BGEditActivity_ViewBinding(final BGEditActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bgEdit = Utils.findRequiredViewAsType(source, R.id.bg_edit, "field 'bgEdit'", ImageView.class);
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg_1, "field 'bg1'", RadioButton.class);
    target.bg2 = Utils.findRequiredViewAsType(source, R.id.bg_2, "field 'bg2'", RadioButton.class);
    target.bg3 = Utils.findRequiredViewAsType(source, R.id.bg_3, "field 'bg3'", RadioButton.class);
    target.groupBg = Utils.findRequiredViewAsType(source, R.id.group_bg, "field 'groupBg'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.bg_start, "field 'bgStart' and method 'onViewClicked'");
    target.bgStart = Utils.castView(view, R.id.bg_start, "field 'bgStart'", TextView.class);
    bgStartView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // cannot post the image twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BGEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.bgEdit = null;
    target.bg1 = null;
    target.bg2 = null;
    target.bg3 = null;
    target.groupBg = null;
    target.bgStart = null;

    bgStartView.setOnClickListener(null);
    bgStartView = null;
  }
}
