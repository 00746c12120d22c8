/*
 * Implemented by MVP screens to supply the presenter that their initData attaches.
 */
package com.syvodor.chaojibiaoqing.core.mvp;

public interface BaseView {

	BasePresenter initPresenter();
}
