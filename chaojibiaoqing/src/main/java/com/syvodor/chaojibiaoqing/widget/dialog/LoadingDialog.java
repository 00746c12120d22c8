/*
 * A non-cancelable loading dialog that first shows a spinner with text and can then switch to a
 * success or failure icon and close itself. dismissDialog swaps in the icon and message and posts
 * a delayed message to mHander, whose handler dismisses the dialog. The views are looked up in
 * onCreate, which runs during the first show, so dismissDialog relies on an earlier show.
 */
package com.syvodor.chaojibiaoqing.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;

/**
 * 描述：加载时候的dialog
 */

public class LoadingDialog extends Dialog {
    private static final int LOAD_MSG = 1;
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView mImageView;

    /**
     * Every message ends in dismiss(), whatever its what value; the switch adds nothing else.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MSG:

                    break;
                default:
                    break;
            }
            dismiss();
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.myDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.logding_dialog_layout);
        // Back key and outside taps are both off, so the dialog closes only through dismissDialog
        // or a direct dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        textView = (TextView) findViewById(R.id.logding_tv);
        progressBar = (ProgressBar) findViewById(R.id.logding_loding);
        mImageView = (ImageView) findViewById(R.id.logding_img);


    }

    @Override
    public void show() {


        // textView stays null until onCreate runs inside super.show(), so on the first call these
        // settings are skipped and the layout's initial state shows.
        if (textView != null) {
            textView.setText("加载中...");
            progressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
        }
        super.show();
    }

    public void show(String message) {
        if (textView != null) {
            textView.setText(message);
            progressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
        }
        super.show();
    }
    public void dismissDialog(boolean isSuccess,String message){
        progressBar.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        // Appending an empty string turns a null message into the text "null" rather than passing
        // null to setText.
        textView.setText(message+"");
        mImageView.setImageResource(isSuccess?R.drawable.load_suc_icon:R.drawable.load_fail_icon);
        // The result stays visible for 1000 ms before the handler dismisses the dialog.
        mHander.sendEmptyMessageDelayed(LOAD_MSG,1000);

    }
}
