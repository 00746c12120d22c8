/*
 * Null-safe emptiness checks for collections and strings.
 */
package com.syvodor.chaojibiaoqing.util;

import java.util.Collection;

/**
 * 判空
 */
public class MiscUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
