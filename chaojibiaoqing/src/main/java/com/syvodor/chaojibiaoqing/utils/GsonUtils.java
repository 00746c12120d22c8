/*
 * Shares a single Gson to turn objects into JSON and to wrap maps as UTF-8 JSON request bodies.
 */
package com.syvodor.chaojibiaoqing.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** 把参数表转成 JSON 请求体 */
    public static RequestBody toRequestBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(map));
    }
}
