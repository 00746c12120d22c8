/*
 * Sends form-encoded POST requests, each on its own background thread, and returns the answer on
 * the main thread. post encodes the parameter map into a request body, performs the blocking
 * request, and then posts one callback to the main looper. The callback gets either the response
 * body or the exception that stopped it. No state is shared between requests apart from the single
 * instance.
 */
package com.syvodor.jslibrary.manager;

import android.os.Handler;
import android.os.Looper;

import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP 请求管理：在后台线程以表单 POST，应答正文在主线程回调，失败时 json 为 null
 */
public class HttpManager {
    /**
     * Created eagerly, so getInstance never returns null and never needs locking.
     */
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param params      表单参数，值为 null 的不发送
     * @param requestCode 原样交给 listener
     */
    public void post(final Map<String, Object> params, final String url, final int requestCode,
                     final OnHttpResponseListener listener) {
        // A new thread is started for each call, so requests run in parallel with no queue and no
        // limit.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exactly one of json and error ends up set: the body on any 2xx answer, which may
                // be an empty string, or the exception from encoding, connecting, a non-2xx code
                // or reading.
                String json = null;
                Exception error = null;
                try {
                    json = post(url, form(params));
                } catch (Exception e) {
                    error = e;
                }
                // Copied into final locals because the inner Runnable can only capture effectively
                // final variables.
                final String result = json;
                final Exception exception = error;
                // Posting to the main looper's Handler runs the listener on the UI thread, so it
                // may touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHttpResponse(requestCode, result, exception);
                    }
                });
            }
        }, "HttpManager").start();
    }

    /**
     * Example: {a="x y", b=null, c=3} becomes "a=x+y&c=3". Null values are skipped, URLEncoder
     * turns spaces into '+', and the order follows the map's iteration order. A null or empty map
     * gives an empty body.
     */
    private static String form(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // The separator goes before every pair except the first one actually written, so
                // skipped nulls never leave a stray '&'.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15-second limits on connect and on each read, so a silent server ends in a
            // SocketTimeoutException rather than a hung thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            // Enables the request body. The body is written and closed before the status is read,
            // because the status can only be read after the body has been sent.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException, so the listener sees a null
            // json and no error body.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads until read returns -1, copying only the n bytes filled each time, then
                // decodes the whole body as UTF-8 at once so multi-byte characters split across
                // buffers stay intact.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs whether the request succeeded or threw.
            connection.disconnect();
        }
    }
}
