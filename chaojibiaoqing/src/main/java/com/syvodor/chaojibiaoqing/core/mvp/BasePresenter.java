/*
 * Holds the model and only a weak reference to the view, so the presenter does not keep its screen
 * alive. getView returns null once the view is detached or collected.
 */
package com.syvodor.chaojibiaoqing.core.mvp;

import java.lang.ref.WeakReference;

/**
 * @param <M> 模型
 * @param <V> 表现层
 * */
public abstract class BasePresenter <M, V> {

	public M mModel;
	private WeakReference<V> mView;

	public void attach(M model, V view) {
		this.mModel = model;
		mView = new WeakReference<V>(view);
	}

	protected V getView() {
		return isViewAttached() ? mView.get() : null;
	}

	private boolean isViewAttached() {
		return mView != null && mView.get() != null;
	}

	public void detach() {
		if (mView != null) {
			mView.clear();
			mView = null;
		}
	}

	public abstract M getModel();

}
