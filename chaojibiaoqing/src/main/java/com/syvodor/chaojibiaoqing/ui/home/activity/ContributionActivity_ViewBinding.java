/*
 * Connects the seven annotated view fields of ContributionActivity to views under one root, and
 * clears them again on unbind. A binding can be built from the activity's own window or from any
 * given root view. The fields hold views only between construction and unbind, so they must not be
 * read after unbind.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

/**
 * Finds each annotated view in the activity's decor view. findRequiredViewAsType throws when an id
 * is missing or has another view type.
 */
public class ContributionActivity_ViewBinding implements Unbinder {
  private ContributionActivity target;

  public ContributionActivity_ViewBinding(ContributionActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set when this
    // runs, or each lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ContributionActivity_ViewBinding(ContributionActivity target, View source) {
    // The target is kept only so unbind can clear its fields, and its being null marks a finished
    // unbind.
    this.target = target;

    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", Button.class);
    target.conToolbar = Utils.findRequiredViewAsType(source, R.id.con_toolbar, "field 'conToolbar'", Toolbar.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditText.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.conList = Utils.findRequiredViewAsType(source, R.id.con_list, "field 'conList'", RecyclerView.class);
    target.imgTe = Utils.findRequiredViewAsType(source, R.id.img_te, "field 'imgTe'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the view fields can still be cleared below.
    ContributionActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity no longer references views after unbind.
    target.toolbarRightImg = null;
    target.conToolbar = null;
    target.edit1 = null;
    target.edit2 = null;
    target.textNum = null;
    target.conList = null;
    target.imgTe = null;
  }
}
