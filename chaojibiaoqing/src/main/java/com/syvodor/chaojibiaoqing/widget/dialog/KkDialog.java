/*
 * Shows a title-less dialog from a layout and closes it when the view with the given id is
 * clicked.
 */
package com.syvodor.chaojibiaoqing.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * 提示弹窗：显示 layout，点 id 为 id 的控件关闭
 */
public class KkDialog {

    public void onDialog(Activity activity, int layout, int id) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The id has to exist in the layout. The lambda captures this dialog instance, so the
        // click dismisses it.
        dialog.findViewById(id).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
