/*
 * Tells whether a value's string form has any characters, optionally ignoring surrounding
 * whitespace.
 */
package com.syvodor.jslibrary.util;

/**
 * 字符串判断
 */
public class StringUtil {
    /**
     * 对象的字符串是否非空，trim 为 true 时先去掉首尾空白
     */
    public static boolean isNotEmpty(Object object, boolean trim) {
        if (object == null) {
            return false;
        }
        String s = object.toString();
        // Example: for "  ", trim true gives false and trim false gives true. Any object's
        // toString is checked, so 0 counts as non-empty.
        return (trim ? s.trim() : s).length() > 0;
    }
}
