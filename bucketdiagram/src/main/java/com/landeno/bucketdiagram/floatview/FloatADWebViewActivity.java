/*
 * A full-screen WebView makes up the whole layout; the URL is read once, in onCreate, from the
 * intent extras.
 */
package com.landeno.bucketdiagram.floatview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landeno.basemodule.base.BaseActivity;

/**
 * Shows the floating ad's page (extra "openUrl"); back goes back in the page's history first.
 */
public class FloatADWebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Makes links load inside this WebView, building the history that back steps through.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("openUrl");
        // Without extras or the openUrl key the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
