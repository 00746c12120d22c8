/*
 * Callbacks reporting an HTTP request's success with codes and message, or its error.
 */
package com.syvodor.chaojibiaoqing.interfaces;

/**
 * 返回回调接口
 */
public interface OnHttpResponseListener {
	public void onHttpSuccess(int requestCode, int responseCode, String message);
	public void onHttpError(int requestCode, Exception error);
}
