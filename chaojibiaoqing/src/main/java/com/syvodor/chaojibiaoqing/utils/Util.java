/*
 * Reads the channel and version name from the package, formats timestamps, and builds encrypted
 * request bodies.
 */
package com.syvodor.chaojibiaoqing.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syvodor.chaojibiaoqing.api.Api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.RequestBody;

public class Util {

    /** 渠道名：清单 meta-data UMENG_CHANNEL，没有时为 official */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without a UMENG_CHANNEL meta-data string, and when the package lookup fails, the
            // channel is "official".
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string rather than null comes back when the package is not found.
            return "";
        }
    }

    /** 时间戳转日期文本，pattern 为 null 时用 yyyy-MM-dd HH:mm:ss */
    public static String timeStampDate(long time, String pattern) {
        // A new SimpleDateFormat is made on each call, because that class cannot be shared between
        // threads. The text uses the device time zone.
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA).format(new Date(time));
    }

    /** 请求体：{"vs": 加密后的参数 JSON} */
    public static RequestBody bodyMap(HashMap<String, Object> map) {
        HashMap<String, Object> body = new HashMap<>();
        // The whole map becomes JSON and is encrypted with Api.bodyPwd. Only that ciphertext is
        // sent, as the single "vs" field.
        body.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(map), Api.bodyPwd));
        return GsonUtils.toRequestBody(body);
    }
}
