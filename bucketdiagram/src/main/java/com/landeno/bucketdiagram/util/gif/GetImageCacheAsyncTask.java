/*
 * Downloads one image through Glide off the main thread and reports to a CommonCallBack. Call
 * addCallBack, then execute with the URL; the outcome reaches the callback in onPostExecute.
 */
package com.landeno.bucketdiagram.util.gif;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.landeno.bucketdiagram.util.CommonCallBack;

import java.io.File;

/**
 * Fetches an image into Glide's disk cache and hands the cached file to the callback on the main
 * thread (onSucess), or the failure (onError).
 */
public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private CommonCallBack callBack;
    private Exception error;

    public GetImageCacheAsyncTask(Context context) {
        // Keeps the application context, so a running task holds no activity.
        this.context = context.getApplicationContext();
    }

    public GetImageCacheAsyncTask addCallBack(CommonCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            // Only urls[0] is used; get() blocks this worker thread until Glide has the file or
            // fails.
            return Glide.with(context).downloadOnly().load(urls[0]).submit().get();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Without a callback the result is dropped.
        if (callBack == null) {
            return;
        }
        if (file != null) {
            callBack.onSucess(file);
        } else {
            callBack.onError(error);
        }
    }
}
