/*
 * Connects MakeActivity's view fields to views found by id under a source view. It also routes
 * clicks from twelve of those views to the activity's single onViewClicked handler through
 * ButterKnife debouncing listeners. The constructor fills twenty-two fields on the target: ten by
 * lookup and cast alone, and twelve that also get a click listener. Each of those twelve clickable
 * views is also remembered in a field of this class. unbind reverses this once: it nulls every
 * target field, then uses the remembered views to remove their listeners, and a second call
 * throws. The two-argument constructor accepts any root view that contains every listed id.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.google.android.material.tabs.TabLayout;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView2;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

public class MakeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MakeActivity target;

  /**
   * Each ...ClickView field keeps the exact view that was given a listener, so unbind can still
   * detach it after the matching activity field has been nulled.
   */
  private View makeBackClickView;

  private View makeDeleteClickView;

  private View makeNextClickView;

  private View reverseClickView;

  private View copyClickView;

  private View cancelClickView;

  private View upClickView;

  private View downClickView;

  private View addTextClickView;

  private View photoClickView;

  private View sizeSetClickView;

  private View changeTextClickView;

  /**
   * Searches from the window's decor view, so this works only after the activity's content view
   * has been set; before that, the first required lookup fails.
   */
  public MakeActivity_ViewBinding(MakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeActivity_ViewBinding(final MakeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and this description
    // goes into the message so it names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.make_back, "field 'makeBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws on any other type, so changing a
    // widget type in the layout means changing the field type too.
    target.makeBack = Utils.castView(view, R.id.make_back, "field 'makeBack'", ImageView.class);
    makeBackClickView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. After a
    // click it ignores further clicks on any of these views until the main thread runs the posted
    // re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All twelve listeners forward to the same handler; the clicked view passed in is the only
        // thing that tells the controls apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_delete, "field 'makeDelete' and method 'onViewClicked'");
    target.makeDelete = Utils.castView(view, R.id.make_delete, "field 'makeDelete'", ImageView.class);
    makeDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_next, "field 'makeNext' and method 'onViewClicked'");
    // makeNext is cast to Button, unlike the ImageView controls around it.
    target.makeNext = Utils.castView(view, R.id.make_next, "field 'makeNext'", Button.class);
    makeNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one call, and this class keeps no
    // reference to them.
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onViewClicked'");
    target.reverse = Utils.castView(view, R.id.reverse, "field 'reverse'", ImageView.class);
    reverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", ImageView.class);
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.up, "field 'up' and method 'onViewClicked'");
    target.up = Utils.castView(view, R.id.up, "field 'up'", ImageView.class);
    upClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "field 'down' and method 'onViewClicked'");
    target.down = Utils.castView(view, R.id.down, "field 'down'", ImageView.class);
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tab_layout_2, "field 'tabLayout2'", TabLayout.class);
    // The view with id add_text fills the activity field text, while this class keeps it as
    // addTextClickView.
    view = Utils.findRequiredView(source, R.id.add_text, "field 'text' and method 'onViewClicked'");
    target.text = Utils.castView(view, R.id.add_text, "field 'text'", ImageView.class);
    addTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.size_set, "field 'sizeSet' and method 'onViewClicked'");
    target.sizeSet = Utils.castView(view, R.id.size_set, "field 'sizeSet'", ImageView.class);
    sizeSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The editing surfaces come from ids that differ from their field names: stick, main_img and
    // text_stick.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stick, "field 'stickerView'", StickerView.class);
    target.viewTouch = Utils.findRequiredViewAsType(source, R.id.main_img, "field 'viewTouch'", ImageViewTouch.class);
    target.textStickerView = Utils.findRequiredViewAsType(source, R.id.text_stick, "field 'textStickerView'", TextStickerView2.class);
    target.makeLayout1 = Utils.findRequiredViewAsType(source, R.id.make_layout_1, "field 'makeLayout1'", ConstraintLayout.class);
    target.makeLayout2 = Utils.findRequiredViewAsType(source, R.id.make_layout_2, "field 'makeLayout2'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.change_text, "field 'changeText' and method 'onViewClicked'");
    // changeText is bound as a TextView, and the listener is set on that same view object.
    target.changeText = Utils.castView(view, R.id.change_text, "field 'changeText'", TextView.class);
    changeTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // If any required lookup above throws, the constructor fails, no binding object is returned,
    // and the fields assigned before the failure stay set on the activity.
    target.page2 = Utils.findRequiredViewAsType(source, R.id.page_2, "field 'page2'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a second
    // unbind throws instead of running against an already released activity.
    MakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so the activity must
    // not use these fields after unbind.
    target.makeBack = null;
    target.makeDelete = null;
    target.makeNext = null;
    target.imgLayout = null;
    target.reverse = null;
    target.copy = null;
    target.cancel = null;
    target.up = null;
    target.down = null;
    target.tabLayout = null;
    target.tabLayout2 = null;
    target.text = null;
    target.photo = null;
    target.page = null;
    target.sizeSet = null;
    target.stickerView = null;
    target.viewTouch = null;
    target.textStickerView = null;
    target.makeLayout1 = null;
    target.makeLayout2 = null;
    target.changeText = null;
    target.page2 = null;

    // Each anonymous listener holds the activity, so removing it from the kept view cuts the link
    // from view to activity; the kept reference is then dropped as well.
    makeBackClickView.setOnClickListener(null);
    makeBackClickView = null;
    makeDeleteClickView.setOnClickListener(null);
    makeDeleteClickView = null;
    makeNextClickView.setOnClickListener(null);
    makeNextClickView = null;
    reverseClickView.setOnClickListener(null);
    reverseClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    upClickView.setOnClickListener(null);
    upClickView = null;
    downClickView.setOnClickListener(null);
    downClickView = null;
    addTextClickView.setOnClickListener(null);
    addTextClickView = null;
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    sizeSetClickView.setOnClickListener(null);
    sizeSetClickView = null;
    changeTextClickView.setOnClickListener(null);
    changeTextClickView = null;
  }
}
