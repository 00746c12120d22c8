package com.syvodor.chaojibiaoqing.core;

import android.os.Bundle;

/**
 * Shared contract of BaseActivity and BaseFragment, so screens and fragments offer the same
 * helpers.
 */
public interface BaseApp {

	/**
	 * 初始化加载
	 * */
	void initLoading();

	/**
	 * 数据加载失败or为空时
	 * */
	void loadFailureOrEmpty();

	/**
	 * @param isDarkFont 状态栏字体颜色（true为深色，false为浅色）
	 * */
	void statusBar(boolean isDarkFont);

	/**
	 * 是否有网络
	 * */
	boolean isNetWork();

	/**
	 * 吐司
	 * */
	void showToast(String content);

	/**
	 * @param clazz 需要跳转的class
	 * */
	void launch(Class clazz);

	/**
	 * @param clazz 需要跳转的class
	 * @param bundle bundle（为传参使用）
	 * */
	void launch(Class clazz, Bundle bundle);

	/**
	 * 判断是否存在token
	 * */
	boolean isToken();
}
