/*
 * Shows either the user agreement or the privacy policy from bundled asset pages in a WebView,
 * chosen by an int extra that launch stores under "i". initView reads that flag and initData acts
 * on it, so initView must run first. finishModule empties and destroys the WebView when the screen
 * ends.
 */
package com.syvodor.chaojibiaoqing.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class NetworkActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.load_network)
    WebView mWeb;
    private int mShowFlag;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_network;
    }

    @Override
    protected void initView() {
        statusBar(true);
        // Pushes the toolbar's content down by the status bar height so it is not drawn under the
        // status bar.
        toolbar.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 获取启动时传入的标志位
        mShowFlag = getIntent().getIntExtra("i", -1);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        switch (mShowFlag) {
            // 用户协议
            case 0:
                title.setText("用户协议");
                mWeb.loadUrl("file:///android_asset/network.html");
                // Calls setCompanyName in the agreement page's script; this relies on JavaScript
                // being enabled above.
                mWeb.loadUrl("javascript:setCompanyName()");
                break;
            // 隐私政策
            case 1:
                title.setText("隐私政策");
                mWeb.loadUrl("file:///android_asset/privacy.html");
                break;
            // Any flag other than 0 or 1, including the -1 for a missing extra, shows an error
            // toast and closes the screen.
            default:
                showToast("网络异常，请稍后重试");
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Callers pass 0 for the user agreement or 1 for the privacy policy; other values close the
     * screen at once.
     */
    public static void launch(Context context, int showFlag) {
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("i", showFlag);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void finishModule() {
        if (mWeb != null) {
            // Loads an empty page and clears history before destroy; setting mWeb to null makes a
            // repeated call skip the whole block.
            mWeb.loadDataWithBaseURL(null, "", "text/html", "uft-8", null);
            mWeb.clearHistory();
            mWeb.destroy();
            mWeb = null;
        }
    }
}
