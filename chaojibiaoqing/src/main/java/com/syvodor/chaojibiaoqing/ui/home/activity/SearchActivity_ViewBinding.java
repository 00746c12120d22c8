/*
 * Fills SearchActivity's three view fields from views found by id under a source view and clears
 * them in unbind. The one-argument constructor searches the window's decor view, so it works only
 * after the content view is set. unbind throws if called a second time.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.widget.search.SearchListLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchListLayout'", SearchListLayout.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    target.searchAD = Utils.findRequiredViewAsType(source, R.id.search_ad, "field 'searchAD'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListLayout = null;
    target.searchList = null;
    target.searchAD = null;
  }
}
