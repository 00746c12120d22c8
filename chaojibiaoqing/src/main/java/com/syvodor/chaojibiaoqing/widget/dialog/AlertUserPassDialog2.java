/*
 * Shows a consent dialog whose text comes from an HTML string, and passes the user's choice to the
 * DialogINterfaces given at construction. Tapping the text opens NetworkActivity. Each button
 * first calls its callback method (agree or close) and then dismisses, so the callback runs while
 * the dialog is still showing.
 */
package com.syvodor.chaojibiaoqing.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.ui.user.NetworkActivity;

public class AlertUserPassDialog2 extends Dialog {

    private TextView webview;
    private Button btn_canncl;
    private Button btn_true;
    private DialogINterfaces dialogINterfaces;
    /**
     * Html.fromHtml turns the font tag into a coloured span and each br tag into a line break,
     * which plain newlines would not give.
     */
    private String htmlStr = "欢迎使用我们的产品，在使用我们的产品前，请阅读并同意<font color='#0D89EC'>《隐私政策》</font>，同意后才能" +
            "使用我们产品哦！在注册成功后，您将开通一个用户帐号，请您自行负责保管，并且有可能会用到以下权限或信息：<br>" +
            "存储权限<br>文件存储与修改，用于基础服务。<br>定位服务<br>获取精确位置等地图信息，用于定位功能。";

    public AlertUserPassDialog2(Context context, DialogINterfaces dialogINterfaces) {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.dialogINterfaces = dialogINterfaces;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_user_pass_dialog2);
        webview = (TextView) findViewById(R.id.user_webview);
        btn_canncl = (Button) findViewById(R.id.btn_canncl);
        btn_true = (Button) findViewById(R.id.btn_true);

        webview.setText(Html.fromHtml(htmlStr));
        // ScrollingMovementMethod lets the TextView scroll its own content when the text is taller
        // than the view, with no ScrollView around it.
        webview.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The whole text view is the click target, not just the coloured title, so a tap anywhere
        // on the text launches the page.
        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkActivity.launch(getContext(), 1);
            }
        });
        btn_canncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogINterfaces.close();
                dismiss();
            }
        });
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogINterfaces.agree();
                dismiss();
            }
        });
    }

    public interface DialogINterfaces {
        //agree
        void agree();

        void close();
    }

}
