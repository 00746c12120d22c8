/*
 * Checks for a newer app version in the background and answers on the main thread. checkVersion
 * posts device and version fields with OkHttp and pulls result.versionInfoVo out of the JSON
 * reply. It then posts answer to the main looper with that object or null. answer compares the
 * server version with the running one through newer and shows either an update dialog or, when the
 * user asked, a toast.
 */
package com.syvodor.chaojibiaoqing.ui.home.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新：向基础配置接口（/emoji/common/base）要最新版本 versionInfoVo，比当前版本新时提示下载；
 * 用户主动检查时，没有新版本或检查失败也给出提示。
 */
public class UpdateModel {

    public void checkVersion(Context context, boolean userAsked) {
        String current = Util.getAppVersionName(context);
        FormBody form = new FormBody.Builder()
                .add("deviceModel", Api.DEVICE_MODEL)
                .add("deviceType", "ANDROID")
                .add("packageName", Util.getChannelName(context))
                .add("uuid", String.valueOf(DeviceConfig.getAndroidId(context)))
                .add("version", current)
                .build();
        // OkHttp calls back on a worker thread, so toasts and dialogs are posted to the main
        // looper.
        Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(Api.baseUrl() + "/emoji/common/base").post(form).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        main.post(() -> answer(context, userAsked, current, null));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JsonObject version = null;
                        try {
                            // Any reply that is not an object with result.versionInfoVo makes Gson
                            // throw a runtime exception. It is caught and version stays null,
                            // which answer treats like a failure.
                            version = JsonParser.parseString(response.body().string()).getAsJsonObject()
                                    .getAsJsonObject("result").getAsJsonObject("versionInfoVo");
                        } catch (RuntimeException ignored) {
                            // not a version answer
                        }
                        // A final copy, since the lambda cannot capture version, which is assigned
                        // twice.
                        JsonObject found = version;
                        main.post(() -> answer(context, userAsked, current, found));
                    }
                });
    }

    private void answer(Context context, boolean userAsked, String current, JsonObject version) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Failure and a reply without a version field end the same way; they stay silent unless
        // the user asked.
        if (version == null || !version.has("version")) {
            if (userAsked) {
                Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (newer(version.get("version").getAsString(), current)) {
            String link = version.has("linkUrl") ? version.get("linkUrl").getAsString() : "";
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + version.get("version").getAsString())
                    .setMessage(version.has("content") ? version.get("content").getAsString() : "")
                    .setPositiveButton("立即更新", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))))
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (userAsked) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** 按点分的数字逐段比较，如 1.10.0 比 1.9.2 新 */
    static boolean newer(String latest, String current) {
        // A null current version becomes no segments, so every current segment counts as 0 and any
        // nonzero latest wins.
        String[] a = latest.split("\\."), b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing segments count as 0: 2.1 against 2.1.0 compares 2=2, 1=1, 0=0 and returns
            // false.
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer, so a user who asked sees 已是最新版本.
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // A segment that is not a whole number, such as 3-beta, counts as 0.
            return 0;
        }
    }
}
