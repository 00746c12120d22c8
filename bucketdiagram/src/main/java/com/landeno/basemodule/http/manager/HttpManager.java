/*
 * Turns an Api into a form POST, runs it on OkHttp's background thread and hands the answer or the
 * failure back on the main thread. getHttpResult builds the form by reflection, shows the dialog
 * and then enqueues the call. The callback either parses the body into the Api's result class or
 * turns the failure into an exception, and deliver dismisses the dialog before it tells the
 * listener. Call getHttpResult on the main thread, since it creates and shows the dialog directly.
 */
package com.landeno.basemodule.http.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.landeno.basemodule.http.api.BaseApi;
import com.landeno.basemodule.http.entity.BaseResult;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.landeno.httpmodule.subscribers.MyProgressDialog;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts an Api's request to the server as a form (c, a and the request's other public fields),
 * reads the JSON answer into the Api's result class and hands it to the listener on the main
 * thread, while a progress dialog shows on the Api's screen.
 */
public class HttpManager {
    /**
     * The setting that names the server, e.g. -Dbucketdiagram.api=http://localhost:8080.
     */
    public static final String API_SETTING = "bucketdiagram.api";
    private static final String DEFAULT_API = "http://localhost:8080";
    /**
     * One client and one Gson serve every HttpManager, so all calls share one connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * Posting to the main looper means listeners and the dialog are touched only on the UI thread,
     * whichever thread OkHttp calls back on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void getHttpResult(final BaseApi api, final ResponseOnNextListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        try {
            // getFields returns every public field, inherited ones included, so c and a from
            // BaseRequest are sent along with a subclass's own fields. Null fields are left out,
            // and other values are sent as String.valueOf gives them.
            for (Field field : api.request.getClass().getFields()) {
                Object value = field.get(api.request);
                if (value != null) {
                    form.add(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            // This error is reported at once on the calling thread, before any dialog or request
            // exists.
            listener.onError(e);
            return;
        }
        Request request = new Request.Builder()
                .url(System.getProperty(API_SETTING, DEFAULT_API) + "/bucketdiagram")
                .post(form.build())
                .build();
        final Call call = CLIENT.newCall(request);
        // The call is created before the dialog so that cancelling the dialog can cancel it. The
        // dialog is null when no screen can host it.
        final MyProgressDialog dialog = showProgress(api, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancelled calls end up here.
                deliver(dialog, listener, null, e, api.mark);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A status outside 2xx, such as 500, becomes the error "HTTP 500" and is
                        // never parsed.
                        throw new IOException("HTTP " + response.code());
                    }
                    // An empty body parses to a null result, which the check below reports as an
                    // answer without code.
                    BaseResult result = GSON.fromJson(response.body().string(), api.resultClass);
                    if (result == null || result.code == null) {
                        throw new IOException("answer without code");
                    }
                    deliver(dialog, listener, result, null, api.mark);
                } catch (Exception e) {
                    deliver(dialog, listener, null, e, api.mark);
                } finally {
                    // Closing in finally frees the connection on every path.
                    response.close();
                }
            }
        });
    }

    private MyProgressDialog showProgress(BaseApi api, final Call call) {
        if (api.activity == null || api.activity.isFinishing()) {
            return null;
        }
        MyProgressDialog dialog = new MyProgressDialog(api.activity);
        dialog.setCancelable(api.progressCancelable);
        // When the Api allows it, back cancels the call. OkHttp then calls onFailure, so the
        // listener gets an error.
        dialog.setOnCancelListener(d -> call.cancel());
        dialog.show();
        return dialog;
    }

    private void deliver(final MyProgressDialog dialog, final ResponseOnNextListener listener,
                         final BaseResult result, final Throwable error, final int mark) {
        main.post(() -> {
            // The dialog may already be gone, through cancel or its screen closing, so only a
            // dialog that is still showing is dismissed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (error != null) {
                listener.onError(error);
            } else {
                // mark reaches the listener only on success, which lets one listener tell its
                // calls apart.
                listener.onNext(result, mark);
            }
        });
    }
}
