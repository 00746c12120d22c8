/*
 * Fragment counterpart of the activity base, with setup and teardown tied to the view lifecycle.
 * onCreateView inflates the subclass layout without attaching it and binds views to it.
 * onViewCreated then fills the request-header map and calls initView, initToolbar, initLoading and
 * initData in that order. onDestroyView clears and drops the header map, unbinds, and calls
 * finishModule. Helpers mirror the activity ones but use the host context from getContext.
 */
package com.syvodor.chaojibiaoqing.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.utils.NetUtils;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.syvodor.chaojibiaoqing.widget.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment implements BaseApp {

	private Unbinder bind;
	private LoadingDialog loadingDialog;
	public String TAG;
	/**
	 * Rebuilt in each onViewCreated and set to null in onDestroyView, so it is only usable while
	 * the fragment has a view.
	 */
	public HashMap<String, Object> headMap;

	public BaseFragment() {
		TAG = getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View contentView = inflater.inflate(bindLayoutId(), container, false);
		bind = ButterKnife.bind(this, contentView);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHeadMap();
		initView();
		initToolbar();
		// As in the activity, the loading dialog exists only from this point on, so showLoading in
		// initView or initToolbar does nothing.
		initLoading();
		initData();
	}

	/**
	 * 设置网络请求头信息
	 */
	private void initHeadMap() {
		// The map is null after every onDestroyView, so a recreated view gets a fresh map with
		// current values.
		if (headMap == null) {
			headMap = new HashMap<>();
		}
		headMap.put("appName","EMOJI");
		headMap.put("brand", Api.BRAND);
		headMap.put("channel", Util.getChannelName(getContext()));
		headMap.put("deviceModel",Api.DEVICE_MODEL);
		headMap.put("deviceType", "ANDROID");
		headMap.put("uuid", DeviceConfig.getAndroidId(getContext()));
		headMap.put("version", Util.getAppVersionName(getContext()));
	}

	@Override
	public boolean isToken() {
		String token = SPUtil.getToken(getContext());
		return !token.equals("token_null");
	}

	@Override
	public void initLoading() {
		loadingDialog = new LoadingDialog(getContext());
	}

	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * @param isDarkFont 状态栏字体颜色（true为深色，false为浅色）
	 */
	@Override
	public void statusBar(boolean isDarkFont) {
		ImmersionBar.with(this).statusBarDarkFont(isDarkFont).init();
	}

	public void paddingTop(Fragment fragment, View view) {
		// Uses the fragment overload of getStatusBarHeight; left, right and bottom padding are
		// reset to zero.
		view.setPadding(0, ImmersionBar.getStatusBarHeight(fragment),0,0);
	}

	/**
	 * 初始化布局资源文件
	 */
	protected abstract int bindLayoutId();

	protected abstract void initView();

	protected abstract void initToolbar();

	protected abstract void initData();

	protected abstract void finishModule();

	@Override
	public void loadFailureOrEmpty() {
		showToast("请检查您的网络是否可用");
	}

	@Override
	public void launch(Class cls) {
		Intent intent = new Intent(getContext(), cls);
		startActivity(intent);
	}

	@Override
	public void launch(Class cls, Bundle bundle) {
		Intent intent = new Intent(getContext(), cls);
		// Arguments are nested under the extra key "bundle", matching the activity's launch.
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	public boolean isNetWork() {
		return NetUtils.isAvailable(getContext());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		headMap.clear();
		headMap = null;
		bind.unbind();
		finishModule();
	}

	@Override
	public void showToast(String content) {
		// 1.加载布局资源文件
		View view = getLayoutInflater().inflate(R.layout.toast, null);
		// 2.初始化Toast对象
		Toast toast = new Toast(getContext());
		// 3.为Toast设置自定义布局
		toast.setView(view);
		// 4.显示Toast
		TextView toast_info = view.findViewById(R.id.toast_info);
		toast_info.setText(content);
		toast.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getContext());
	}
}
