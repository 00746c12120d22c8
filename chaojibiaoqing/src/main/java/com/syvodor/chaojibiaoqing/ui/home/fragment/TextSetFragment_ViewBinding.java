/*
 * Binds TextSetFragment's two radio groups by id and nulls them on unbind; a missing id or a wrong
 * view type throws at bind time.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class TextSetFragment_ViewBinding implements Unbinder {
  private TextSetFragment target;

  public TextSetFragment_ViewBinding(TextSetFragment target, View source) {
    this.target = target;

    target.group1 = Utils.findRequiredViewAsType(source, R.id.group_1, "field 'group1'", RadioGroup.class);
    target.group2 = Utils.findRequiredViewAsType(source, R.id.group_2, "field 'group2'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TextSetFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group1 = null;
    target.group2 = null;
  }
}
