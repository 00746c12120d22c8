/*
 * Connects HomeFragment to its inflated layout. Each annotated view is found and stored in the
 * fragment's field. The search text, sign icon and banner image are wired to onViewClicked through
 * debouncing listeners. Those three views are also kept here, so unbind can remove their listeners
 * after clearing the fragment fields.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listeners set below.
   */
  private View viewSearchContent;
  private View viewIvSign;
  private View viewSignImg;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent' and method 'onViewClicked'");
    target.tvSearchContent = Utils.castView(view, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    viewSearchContent = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    viewIvSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click method use the single typed lookup instead of find-then-cast.
    target.functionList = Utils.findRequiredViewAsType(source, R.id.function_list, "field 'functionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sign_img, "field 'signImg' and method 'onViewClicked'");
    target.signImg = Utils.castView(view, R.id.sign_img, "field 'signImg'", ImageView.class);
    viewSignImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emojiList = Utils.findRequiredViewAsType(source, R.id.emoji_list, "field 'emojiList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchContent = null;
    target.ivSign = null;
    target.functionList = null;
    target.signImg = null;
    target.emojiList = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    viewSearchContent.setOnClickListener(null);
    viewSearchContent = null;
    viewIvSign.setOnClickListener(null);
    viewIvSign = null;
    viewSignImg.setOnClickListener(null);
    viewSignImg = null;
  }
}
