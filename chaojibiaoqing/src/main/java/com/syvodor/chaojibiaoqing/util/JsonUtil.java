/*
 * Thin wrappers that hand JSON text straight to fastjson for a single object or a list.
 */
package com.syvodor.chaojibiaoqing.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析
 */
public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
