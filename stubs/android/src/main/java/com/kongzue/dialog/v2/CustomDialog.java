/* Stand-in for Kongzue Dialog v2, which no registry serves: a plain dialog showing the caller's layout, handed to the caller to bind. */
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class CustomDialog {
    private final Dialog dialog;

    public interface OnBindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private CustomDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        CustomDialog custom = new CustomDialog(context);
        FrameLayout parent = new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        custom.dialog.setContentView(view, view.getLayoutParams());
        if (onBindView != null) {
            onBindView.onBind(custom, view);
        }
        custom.dialog.show();
        return custom;
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
