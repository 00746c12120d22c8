/*
 * Abstract activity base that runs a fixed setup order in onCreate. It inflates the subclass
 * layout, binds views with ButterKnife, and fills the request-header map. It then calls initView,
 * initToolbar, initLoading and initData in that order. onDestroy unbinds, clears and drops the
 * header map, then calls finishModule. Shared helpers cover a custom-layout toast, a loading
 * dialog, ImmersionBar status-bar styling, network checks, starting activities, and Umeng session
 * tracking on resume and pause.
 */
package com.syvodor.chaojibiaoqing.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public abstract class BaseActivity extends AppCompatActivity implements BaseApp {

	private Unbinder bind;
	private LoadingDialog loadingDialog;
	public String TAG;
	/**
	 * Filled by initHeadMap before any subclass hook runs and set to null in onDestroy, so it must
	 * not be read after destruction.
	 */
	public HashMap<String, Object> headMap;

	public BaseActivity() {
		TAG = getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(bindLayoutId());
		// Binding comes after setContentView because ButterKnife looks up the views in the layout
		// just inflated.
		bind = ButterKnife.bind(this);
		initHeadMap();
		initView();
		initToolbar();
		// The loading dialog is created only after initView and initToolbar, so showLoading or
		// hideLoading called from those hooks does nothing, since loadingDialog is still null.
		initLoading();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bind.unbind();
		headMap.clear();
		headMap = null;
		finishModule();
	}

	@Override
	public void initLoading() {
		loadingDialog = new LoadingDialog(this);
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
	 * 设置网络请求头信息
	 */
	private void initHeadMap() {
		if (headMap == null) {
			headMap = new HashMap<>();
		}
		headMap.put("appName","EMOJI");
		headMap.put("brand", Api.BRAND);
		headMap.put("channel", Util.getChannelName(this));
		headMap.put("deviceModel",Api.DEVICE_MODEL);
		headMap.put("deviceType", "ANDROID");
		headMap.put("uuid", DeviceConfig.getAndroidId(this));
		headMap.put("version", Util.getAppVersionName(this));
	}

	public boolean isToken() {
		String token = SPUtil.getToken(this);
		// Any stored value other than the literal "token_null" counts as having a token.
		return !token.equals("token_null");
	}

	/**
	 * 初始化布局资源文件
	 */
	protected abstract int bindLayoutId();

	/**
	 * 初始化布局控件
	 */
	protected abstract void initView();

	/**
	 * 初始化Toolbar
	 */
	protected abstract void initToolbar();

	/**
	 * 初始化Data
	 */
	protected abstract void initData();

	protected abstract void finishModule();

	public void showToast(String content) {
		// 1.加载布局资源文件
		View view = getLayoutInflater().inflate(R.layout.toast, null);
		// 2.初始化Toast对象
		Toast toast = new Toast(this);
		// 3.为Toast设置自定义布局
		toast.setView(view);
		// 4.显示Toast
		TextView toast_info = view.findViewById(R.id.toast_info);
		toast_info.setText(content);
		toast.show();
	}

	@Override
	public void statusBar(boolean isDarkFont) {
		ImmersionBar.with(BaseActivity.this).statusBarDarkFont(isDarkFont).init();
	}

	public void paddingTop(Activity activity, View view) {
		// Pads the view's top by the status-bar height so content sits below it; left, right and
		// bottom padding are reset to zero.
		view.setPadding(0, ImmersionBar.getStatusBarHeight(activity),0,0);
	}

	@Override
	public void loadFailureOrEmpty() {
		showToast("请检查您的网络是否可用");
	}

	@Override
	public boolean isNetWork(){
		return NetUtils.isAvailable(this);
	}

	@Override
	public void launch(Class cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	@Override
	public void launch(Class cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// The bundle travels as one extra under the key "bundle", so the started activity must
		// read it from that key rather than from the intent's top-level extras.
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
