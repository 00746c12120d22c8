/*
 * Binds TgFragment's tgList to the RecyclerView with id tg_list and clears it on unbind. It throws
 * if that view is missing or of another type.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvodor.chaojibiaoqing.R;

public class TgFragment_ViewBinding implements Unbinder {
  private TgFragment target;

  public TgFragment_ViewBinding(TgFragment target, View source) {
    this.target = target;

    target.tgList = Utils.findRequiredViewAsType(source, R.id.tg_list, "field 'tgList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TgFragment target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgList = null;
  }
}
