/*
 * Receives an HTTP result together with the caller's request code to tell requests apart.
 */
package com.syvodor.jslibrary.interfaces;

/**
 * HTTP 回调：json 为应答正文，请求失败时为 null，e 为失败原因
 */
public interface OnHttpResponseListener {
    void onHttpResponse(int requestCode, String resultJson, Exception e);
}
