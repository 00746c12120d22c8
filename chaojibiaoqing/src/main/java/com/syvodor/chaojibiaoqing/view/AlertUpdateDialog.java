/*
 * Builds an update prompt that shows a version label and a message. The go button opens the given
 * URL in WebViewActivity and dismisses the dialog. Call setText before create, because create
 * reads forceUp to decide whether back press can cancel. With forceUp the cancel row is hidden and
 * cancel is off, so the go button is the only way out shown. A touch outside never closes this
 * dialog.
 */
package com.syvodor.chaojibiaoqing.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.jslibrary.ui.WebViewActivity;

/**
 * The constructor is private, so instances come only from Builder.
 */
public class AlertUpdateDialog extends Dialog {

    private AlertUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    //建造者模式，获取内容View，处理业务逻辑事件，返回创建的Dialog
    public static class Builder {
        private Activity mContext;
        private AlertUpdateDialog mDialog;
        private View mLayout;


        private TextView btn_chancle;
        private TextView btn_goto;
        private TextView tv_vecition;
        private TextView tv_con;
        private LinearLayout ll_chancel;
        private String url;
        private boolean forceUp;

        public Builder(Activity context) {
            mContext = context;
            mDialog = new AlertUpdateDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.alert_update_dialog, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_vecition = (TextView) mLayout.findViewById(R.id.tv_vecition);
            tv_con = (TextView) mLayout.findViewById(R.id.tv_con);
            btn_chancle = (TextView) mLayout.findViewById(R.id.btn_chancle);
            btn_goto = (TextView) mLayout.findViewById(R.id.btn_goto);
            ll_chancel = mLayout.findViewById(R.id.ll_chancel);
        }

        /**
         * vecition is shown after the "版本号:" prefix. context is the message body, not an Android
         * Context.
         */
        public Builder setText(String vecition, String context, boolean forceUp, String url) {
            tv_vecition.setText("版本号:" + vecition);
            tv_con.setText(context);
            this.forceUp = forceUp;
            // Hiding the cancel row is paired with turning off cancel in create, so a forced
            // update cannot be skipped from this dialog.
            if (forceUp) {
                ll_chancel.setVisibility(View.GONE);
            } else {
                ll_chancel.setVisibility(View.VISIBLE);
            }
            this.url = url;
            return this;
        }

        public AlertUpdateDialog create() {
            btn_chancle.setOnClickListener(v -> {
                mDialog.dismiss();
            });
            // url is read at click time, so it is the value from the latest setText call, or null
            // if setText was never called.
            btn_goto.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra(WebViewActivity.INTENT_URL, url);
                mContext.startActivity(intent);
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);

            if (forceUp) {
                mDialog.setCancelable(false);
            } else {
                mDialog.setCancelable(true);
            }
            // Outside touches are ignored even for optional updates, so the user must choose one
            // of the buttons or press back.
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
