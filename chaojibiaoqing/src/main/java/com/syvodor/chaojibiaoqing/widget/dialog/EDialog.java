/*
 * Builds a title-less dialog from a layout and pins it to the bottom of the screen at full width.
 * It then hands the view with id rootId to the caller for binding and shows the dialog.
 */
package com.syvodor.chaojibiaoqing.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部输入弹窗：显示 layout，把其中 id 为 rootId 的控件交给调用方绑定
 */
public class EDialog {

    public interface OnBind {
        void onBind(Dialog dialog, View view);
    }

    public void onDialog(Activity activity, int layout, int rootId, OnBind onBind) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // The window is adjusted after setContentView and before show, so the dialog opens at the
        // bottom at full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding happens before show. The caller also gets the dialog, so its handlers can
        // dismiss it.
        onBind.onBind(dialog, dialog.findViewById(rootId));
        dialog.show();
    }
}
