/*
 * Fills the view fields of a CutoutActivity by looking each one up by id under a root view and
 * checking its type, and clears them again in unbind. A missing view or a wrong type throws an
 * exception whose message names the field, so the layout must hold every listed id.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.widget.ImageViewNoTouch;
import com.syvodor.chaojibiaoqing.widget.TransformativeImageView;

public class CutoutActivity_ViewBinding implements Unbinder {
  private CutoutActivity target;

  public CutoutActivity_ViewBinding(CutoutActivity target) {
    // The window's decor view is the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CutoutActivity_ViewBinding(CutoutActivity target, View source) {
    this.target = target;

    target.cutView = Utils.findRequiredViewAsType(source, R.id.transformative_image_view, "field 'cutView'", TransformativeImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.it = Utils.findRequiredViewAsType(source, R.id.it, "field 'it'", ImageViewNoTouch.class);
    target.cut1 = Utils.findRequiredViewAsType(source, R.id.cut_1, "field 'cut1'", RadioButton.class);
    target.cut2 = Utils.findRequiredViewAsType(source, R.id.cut_2, "field 'cut2'", RadioButton.class);
    target.cut3 = Utils.findRequiredViewAsType(source, R.id.cut_3, "field 'cut3'", RadioButton.class);
    target.cut4 = Utils.findRequiredViewAsType(source, R.id.cut_4, "field 'cut4'", RadioButton.class);
    target.cut5 = Utils.findRequiredViewAsType(source, R.id.cut_5, "field 'cut5'", RadioButton.class);
    target.cutGroup = Utils.findRequiredViewAsType(source, R.id.cut_group, "field 'cutGroup'", RadioGroup.class);
    target.cutStart = Utils.findRequiredViewAsType(source, R.id.cut_start, "field 'cutStart'", TextView.class);
  }

  @Override
  public void unbind() {
    CutoutActivity target = this.target;
    // Unbinding works once: target is cleared first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.cutView = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.it = null;
    target.cut1 = null;
    target.cut2 = null;
    target.cut3 = null;
    target.cut4 = null;
    target.cut5 = null;
    target.cutGroup = null;
    target.cutStart = null;
  }
}
