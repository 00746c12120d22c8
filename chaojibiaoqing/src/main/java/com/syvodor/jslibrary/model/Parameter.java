/*
 * Holds one immutable request parameter as a key and an untyped value.
 */
package com.syvodor.jslibrary.model;

/**
 * 请求参数：键和值
 */
public class Parameter {
    public final String key;
    public final Object value;

    public Parameter(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
