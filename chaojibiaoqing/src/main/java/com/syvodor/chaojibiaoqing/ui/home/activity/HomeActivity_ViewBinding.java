/*
 * Copies the home screen's six views into HomeActivity's fields by their ids, and sets those
 * fields back to null on unbind.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into the error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.makeButton = Utils.findRequiredViewAsType(source, R.id.radio_make, "field 'makeButton'", TextView.class);
    target.radioHome = Utils.findRequiredViewAsType(source, R.id.radio_home, "field 'radioHome'", RadioButton.class);
    target.radioTask = Utils.findRequiredViewAsType(source, R.id.radio_task, "field 'radioTask'", RadioButton.class);
    target.radioUser = Utils.findRequiredViewAsType(source, R.id.radio_user, "field 'radioUser'", RadioButton.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws; target is cleared first so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.radioGroup = null;
    target.makeButton = null;
    target.radioHome = null;
    target.radioTask = null;
    target.radioUser = null;
    target.guide = null;
  }
}
