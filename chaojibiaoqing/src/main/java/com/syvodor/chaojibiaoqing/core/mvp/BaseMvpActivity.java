/*
 * Activity base that wires a presenter and model into the setup order. initData builds the
 * presenter, takes its model, and attaches both with this activity as the view. Attaching is
 * skipped if either is null, and LoadData runs in every case.
 */
package com.syvodor.chaojibiaoqing.core.mvp;

import com.syvodor.chaojibiaoqing.core.BaseActivity;

/**
 * @param <M> 模型
 * @param <P> 调用器
 * */
public abstract class BaseMvpActivity <M extends BaseModel, P extends BasePresenter> extends BaseActivity implements BaseView {

	public M model;
	public P presenter;

	@Override
	protected void initData() {
		presenter = (P) initPresenter();
		if (presenter != null) {
			model = (M) presenter.getModel();
			if (model != null) {
				presenter.attach(model, this);
			}
		}
		LoadData();
	}

	protected abstract void LoadData();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detach();
		}
	}
}
