/*
 * Builds a dialog that shows the privacy text from a bundled HTML asset in a WebView, with two
 * buttons that both just dismiss it. The dialog can also be closed by back press or a touch
 * outside.
 */
package com.syvodor.chaojibiaoqing.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.syvodor.chaojibiaoqing.R;

/**
 * The constructor is private, so instances come only from Builder.
 */
public class AlertUserPassDialog extends Dialog {
    private AlertUserPassDialog(Context context, int theme) {
        super(context, theme);

    }

    //建造者模式，获取内容View，处理业务逻辑事件，返回创建的Dialog
    public static class Builder {
        private WebView webview;
        private Activity mContext;
        private AlertUserPassDialog mDialog;
        private View mLayout;

        private Button btn_true;
        private Button btn_canncl;

        public Builder(Activity context) {
            mContext = context;
            mDialog = new AlertUserPassDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.alert_user_pass_dialog, null, false);
            // The layout is attached here, and create does not set it again, so the dialog content
            // is fixed from construction on.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The page starts loading in the constructor, before create or show is called.
            webview = mLayout.findViewById(R.id.user_webview);
            btn_canncl = mLayout.findViewById(R.id.btn_canncl);
            btn_true = mLayout.findViewById(R.id.btn_true);
            //WebView的安全策略
            //禁用javascript
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(false);
            //禁止访问文件
            webSettings.setAllowFileAccess(false);
            //禁止保存密码
            webSettings.setSavePassword(false);
            //Load the local html file
            webview.loadUrl("file:///android_asset/privacy.html");
        }

        /**
         * The two buttons behave the same: neither runs any action beyond dismissing, so a caller
         * cannot tell from this dialog which one was pressed.
         */
        public AlertUserPassDialog create() {
            btn_canncl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();

                }
            });
            btn_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}
