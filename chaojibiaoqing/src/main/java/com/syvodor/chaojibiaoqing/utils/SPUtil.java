/*
 * Wraps one private SharedPreferences file. Token and account id have their own keys and
 * placeholder defaults, and the plain getters and setters work on any key.
 */
package com.syvodor.chaojibiaoqing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录 token、账号 id 和其他键值
 */
public class SPUtil {
    private static final String NAME = "chaojibiaoqing";
    private static final String TOKEN = "token";
    private static final String ACCOUNT_ID = "accountId";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        // "token_null" is what comes back when no token is stored. Callers must compare against
        // this text, not null.
        return sp(context).getString(TOKEN, "token_null");
    }

    public static void putToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static void clearToken(Context context) {
        removeString(context, TOKEN);
    }

    public static String getAccId(Context context) {
        // "accountId_null" marks a missing id. UserFragment.showLogin checks for exactly this text
        // to decide whether to fetch a new one.
        return sp(context).getString(ACCOUNT_ID, "accountId_null");
    }

    public static void putAccId(Context context, String accountId) {
        putString(context, ACCOUNT_ID, accountId);
    }

    public static void clearAccId(Context context) {
        // After removal, getAccId returns "accountId_null" again.
        removeString(context, ACCOUNT_ID);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes memory at once and writes to disk in the background. A null value removes
        // the key, so the getters fall back to their defaults.
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
