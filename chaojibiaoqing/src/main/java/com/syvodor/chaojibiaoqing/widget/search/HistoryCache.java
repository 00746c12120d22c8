/*
 * Keeps the search history as one JSON array of strings under a single key through SPUtil. Gson
 * converts between the list and the stored text in both directions.
 */
package com.syvodor.chaojibiaoqing.widget.search;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvodor.chaojibiaoqing.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，以 JSON 数组存在本地
 */
public class HistoryCache {
    private static final String KEY = "search_history";
    private static final Gson GSON = new Gson();

    public static List<String> toArray(Context context) {
        String json = SPUtil.getString(context, KEY, null);
        // Parsing is skipped when nothing is stored.
        List<String> list = json == null ? null : GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Both a missing key and a null parse result come back as an empty list the caller can add
        // to.
        return list == null ? new ArrayList<>() : list;
    }

    public static void clear(Context context) {
        SPUtil.removeString(context, KEY);
    }

    /**
     * Expects text in the form toJsonArray produces, so that toArray can read it back.
     */
    public static void saveHistory(Context context, String jsonArray) {
        SPUtil.putString(context, KEY, jsonArray);
    }

    public static String toJsonArray(ArrayList<String> list) {
        return GSON.toJson(list);
    }
}
