/*
 * Keeps a TgSaveBean list as one JSON string under a caller-chosen SPUtil key.
 */
package com.syvodor.chaojibiaoqing.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvodor.chaojibiaoqing.bean.TgSaveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 存取投稿列表
 */
public class ListDataSave {
    private static final Gson GSON = new Gson();

    public static List<TgSaveBean> getDataList(Context context, String key) {
        String json = SPUtil.getString(context, key, null);
        List<TgSaveBean> list = json == null ? null : GSON.fromJson(json, new TypeToken<List<TgSaveBean>>() {
        }.getType());
        // A missing key or stored JSON "null" gives a new empty list, so callers never receive
        // null.
        return list == null ? new ArrayList<>() : list;
    }

    public static void setDataList(Context context, String key, List<TgSaveBean> list) {
        // The whole list is written each time and replaces whatever the key held before.
        SPUtil.putString(context, key, GSON.toJson(list));
    }
}
