/*
 * Fills the view fields of an EditActivity by id under a root view and checks their types. For the
 * three ImageViewCheckable views i1, i2 and i3, it also routes clicks to target.onViewClicked.
 * Each of those three views is kept in its own field, so unbind can detach the listeners after
 * clearing target's fields. A missing view or a wrong type throws an exception naming the field,
 * and unbinding a second time throws.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.widget.ImageViewCheckable;
import com.syvodor.chaojibiaoqing.widget.ImageViewNoTouch;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  /**
   * Kept beside target's fields because unbind nulls those before it removes the listeners.
   */
  private View i1View;

  private View i2View;

  private View i3View;

  public EditActivity_ViewBinding(EditActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same view also receives a click listener; the
    // message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.i1, "field 'i1' and method 'onViewClicked'");
    target.i1 = Utils.castView(view, R.id.i1, "field 'i1'", ImageViewCheckable.class);
    i1View = view;
    // DebouncingOnClickListener can ignore a click that follows another too quickly. All three
    // views share onViewClicked, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are only looked up and type-checked, with no listeners.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ti1 = Utils.findRequiredViewAsType(source, R.id.ti1, "field 'ti1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.i2, "field 'i2' and method 'onViewClicked'");
    target.i2 = Utils.castView(view, R.id.i2, "field 'i2'", ImageViewCheckable.class);
    i2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ti2 = Utils.findRequiredViewAsType(source, R.id.ti2, "field 'ti2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.i3, "field 'i3' and method 'onViewClicked'");
    target.i3 = Utils.castView(view, R.id.i3, "field 'i3'", ImageViewCheckable.class);
    i3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ti3 = Utils.findRequiredViewAsType(source, R.id.ti3, "field 'ti3'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.ii1 = Utils.findRequiredViewAsType(source, R.id.ii1, "field 'ii1'", ImageViewNoTouch.class);
    target.ii2 = Utils.findRequiredViewAsType(source, R.id.ii2, "field 'ii2'", ImageViewNoTouch.class);
    target.ii3 = Utils.findRequiredViewAsType(source, R.id.ii3, "field 'ii3'", ImageViewNoTouch.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.i1 = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ti1 = null;
    target.i2 = null;
    target.ti2 = null;
    target.i3 = null;
    target.ti3 = null;
    target.seekbar = null;
    target.start = null;
    target.ii1 = null;
    target.ii2 = null;
    target.ii3 = null;

    // Listeners are removed through the saved views because target's fields are already null at
    // this point.
    i1View.setOnClickListener(null);
    i1View = null;
    i2View.setOnClickListener(null);
    i2View = null;
    i3View.setOnClickListener(null);
    i3View = null;
  }
}
