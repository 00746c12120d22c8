/*
 * Click handler that stores four checkable text views, the two adapters, a layout and a scroll
 * view when it is built. On each click it passes them, together with the clicked view, to the
 * fragment's _lambda$od$9$MaterialFragment method and holds no logic of its own. Every reference
 * is fixed at construction, so every click passes the same view and adapter instances.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.syvodor.chaojibiaoqing.ui.home.adapter.MaterialAdapter;
import com.syvodor.chaojibiaoqing.ui.home.adapter.TypeAdapter;
import com.syvodor.chaojibiaoqing.widget.TextViewCheckable;

public final class MaterialClickListener implements View.OnClickListener {
  private final MaterialFragment fragment;

  private final TextViewCheckable checkable1;

  private final TextViewCheckable checkable2;

  private final TextViewCheckable checkable3;

  private final TextViewCheckable checkable4;

  private final TypeAdapter typeAdapter;

  private final MaterialAdapter materialAdapter;

  private final ConstraintLayout layout;

  private final NestedScrollView scrollView;

  public MaterialClickListener(MaterialFragment fragment, TextViewCheckable checkable1,
      TextViewCheckable checkable2, TextViewCheckable checkable3, TextViewCheckable checkable4,
      TypeAdapter typeAdapter, MaterialAdapter materialAdapter, ConstraintLayout layout,
      NestedScrollView scrollView) {
    this.fragment = fragment;
    this.checkable1 = checkable1;
    this.checkable2 = checkable2;
    this.checkable3 = checkable3;
    this.checkable4 = checkable4;
    this.typeAdapter = typeAdapter;
    this.materialAdapter = materialAdapter;
    this.layout = layout;
    this.scrollView = scrollView;
  }

  @Override
  public final void onClick(View view) {
    // The argument order must match the fragment method's parameter list, and the clicked view
    // comes last.
    fragment._lambda$od$9$MaterialFragment(checkable1, checkable2, checkable3, checkable4, typeAdapter, materialAdapter, layout, scrollView, view);
  }
}
