/*
 * A ProgressDialog whose only change is the loading message set in its constructor.
 */
package com.landeno.httpmodule.subscribers;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a call or a local load runs.
 */
public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
        setMessage("加载中……");
    }
}
