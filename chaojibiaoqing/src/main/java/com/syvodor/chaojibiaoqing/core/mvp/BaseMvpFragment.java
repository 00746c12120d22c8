/*
 * Fragment version of the MVP base: initData attaches the presenter and its model to this fragment
 * before LoadData, skipping attachment when either is null. onDestroy detaches the presenter.
 */
package com.syvodor.chaojibiaoqing.core.mvp;

import com.syvodor.chaojibiaoqing.core.BaseFragment;

public abstract class BaseMvpFragment<M extends BaseModel, P extends BasePresenter> extends BaseFragment implements BaseView {

	public M model;
	public P presenter;

	@Override
	public void initData() {
		presenter = (P) initPresenter();
		if (presenter != null) {
			model = (M) presenter.getModel();
			if (model != null) {
				presenter.attach(model, this);
			}
		}
		LoadData();
	}

	public abstract void LoadData();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detach();
		}
	}
}
