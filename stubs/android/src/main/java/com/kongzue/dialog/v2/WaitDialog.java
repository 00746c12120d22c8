/* Stand-in for Kongzue Dialog v2, which no registry serves: a spinner with a message, one at a time. */
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WaitDialog {
    private static Dialog shown;

    public static void show(Context context, String message) {
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        shown = new Dialog(context);
        shown.setContentView(layout);
        shown.setCancelable(false);
        shown.show();
    }

    public static void dismiss() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
