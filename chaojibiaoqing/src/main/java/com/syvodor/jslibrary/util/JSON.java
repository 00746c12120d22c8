/*
 * Thin static wrappers over the fastjson library for parsing objects and typed arrays and for
 * turning objects into JSON text. Results and errors are exactly those of the library calls.
 */
package com.syvodor.jslibrary.util;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson 的封装
 */
public class JSON {
    public static JSONObject parseObject(String json) {
        return com.alibaba.fastjson.JSON.parseObject(json);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseArray(json, clazz);
    }

    public static String format(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
