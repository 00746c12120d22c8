/*
 * Hosts a WebView that opens a title and start url passed in a "bundle" extra, and exposes a
 * JavaScript bridge named "android" to the page. onPageStarted records each page in shown, and
 * trusted() compares that page's origin with the start url before most bridge calls act. Bridge
 * methods run off the UI thread, so they hand view work to runOnUiThread. h5ResCode may block on a
 * network call that stores a new account id and then reloads. Every onResume loads the start url
 * again.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.boniu.ad.RewardAdManager;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView web;

    /**
     * Neither is left null: initView replaces null or empty values with "".
     */
    private String title = "", url = "";

    /**
     * Set by refreshUserId's callbacks and read once its blocking call returns.
     */
    private boolean isRefresh;

    /** The page the WebView shows; the bridge answers only a page of the origin this screen was opened with. */
    private volatile String shown = "";

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_web2;
    }

    @Override
    protected void initView() {
        // Reads the same "title" and "url" keys that startNewActivity puts into the bundle it
        // launches with.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        final WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts reach JsInteration's annotated methods through the global object android.
        web.addJavascriptInterface(new JsInteration(), "android");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String page, Bitmap favicon) {
                shown = page;
            }
        });
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true);
        //禁止 file 协议下的 JS 访问其他 file 地址
        settings.setAllowFileAccessFromFileURLs(false);
        //禁止 file 协议下的 JS 访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        //不保存密码
        settings.setSavePassword(false);
        //不保存表单数据
        settings.setSaveFormData(false);
        //可扩大比例缩放
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //可以缩放
        settings.setSupportZoom(true);
        //设置可以缩放
        settings.setBuiltInZoomControls(true);
        //不显示缩放按钮
        settings.setDisplayZoomControls(false);
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        toolbarTitle.setText(title);
        // The back arrow walks the WebView history first and closes the screen only when there is
        // nothing to go back to.
        toolbar.setNavigationOnClickListener(view -> {
            if (!web.canGoBack()) {
                finish();
            } else {
                web.goBack();
            }
        });
        paddingTop(this, toolbar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void finishModule() {
        if (web != null) {
            web.destroy();
            web = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen shows the start url again rather
        // than the last page viewed.
        reloadUrl(title, url);
    }

    private void reloadUrl(String pageTitle, String pageUrl) {
        runOnUiThread(() -> {
            title = pageTitle;
            toolbarTitle.setText(title);
            web.loadUrl(pageUrl);
        });
    }

    /**
     * Passes when shown and url have the same scheme, host and port; their paths may differ.
     * Before any page starts, or with an empty url, a scheme is null and the check fails. A port
     * written out explicitly does not match one left out, which is -1.
     */
    private boolean trusted() {
        Uri page = Uri.parse(shown), start = Uri.parse(url);
        return page.getScheme() != null && page.getScheme().equals(start.getScheme())
                && TextUtils.equals(page.getHost(), start.getHost()) && page.getPort() == start.getPort();
    }

    public class JsInteration {
        @JavascriptInterface
        public void acceptH5TaskParams(String params) {
            Log.e("aaaaaaaaaaaaa", params);
        }

        @JavascriptInterface
        public void startNewActivity(String jumpUrl) {
            if (!trusted()) return;
            final Bundle bundle = new Bundle();
            bundle.putString("title", "提现中心");
            // Replaces the {params} placeholder with a query holding the stored account id and the
            // app name; a url without the placeholder is opened unchanged.
            jumpUrl = jumpUrl.replace("{params}", new StringBuffer()
                    .append("?")
                    .append("aid=").append(SPUtil.getAccId(WebActivity.this)).append("&")
                    .append("appName=").append("EMOJI")
                    .toString());
            bundle.putString("url", jumpUrl);
            launch(WebActivity.class, bundle);
        }

        @JavascriptInterface
        public void watchVideoByAd(String unitId) {
            if (!trusted()) return;
            // Bridge calls arrive on a background thread, so the ad is shown from the UI thread.
            runOnUiThread(() -> loadAD());
        }

        @JavascriptInterface
        public void closeWebView() {
            if (!trusted()) return;
            finish();
        }

        @JavascriptInterface
        public void h5ResCode(String code) {
            if (TextUtils.isEmpty(code) || !trusted()) return;
            // Only codes containing 9990 act. A successful refresh reloads the page; a failed one
            // reloads only if the code also contains 9991. So "9990" alone after a failed refresh
            // does nothing.
            if(code.contains("9990")){
                if (!refreshUserId()) {
                    if (code.contains("9991")) {
                        runOnUiThread(() -> web.reload());
                    }
                } else {
                    runOnUiThread(() -> web.reload());
                }
            }
        }

    }

    /** Runs on the bridge's thread and waits for the answer, so the new id is saved before it returns. */
    private boolean refreshUserId() {
        // Reset first, so a request that ends without success returns false.
        isRefresh = false;
        final HashMap<String, Object> headMap = new HashMap<>();
        // These header values are turned into JSON and encrypted with Api.headerPwd before they
        // are sent.
        headMap.put("mobile", SPUtil.getString(this, "mobile", "mobile_null"));
        headMap.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
        headMap.put("token", SPUtil.getToken(this));
        final Map<String, Object> map = new HashMap<>();
        map.put("vs", 0);
        RetrofitUtils.getInstance().netCreate(ApiService.user.class)
                .GET_NEW_ACCOUNT("EMOJI",
                        EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd),
                        GsonUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(accountIdBean -> {
                    if (accountIdBean.isSuccess()) {
                        isRefresh = true;
                        // Only a successful reply changes the stored account id.
                        SPUtil.putAccId(this, accountIdBean.getResult());
                    }
                }, throwable -> {
                    isRefresh = false;
                });
        return isRefresh;
    }

    private void loadAD() {
        // The listener only logs completion, close and errors; nothing else happens on a finished
        // ad.
        new RewardAdManager().ShowSplashAd(this, new RewardAdManager.RewardAdManagerListener() {
            @Override
            public void rewardVideAdComplete(String rewardType) {
                Log.e(TAG, "rewardVideAdComplete: "+rewardType);

            }

            @Override
            public void rewardVideAdClose() {
                Log.e(TAG, "rewardVideAdClose: " );
            }

            @Override
            public void rewardError(String s) {
                Log.e(TAG, "rewardError: "+s);
            }
        },"YOUR_AD_UNIT_ID");
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as the toolbar's back arrow.
        if (!web.canGoBack()) {
            finish();
        } else {
            web.goBack();
        }
    }
}
