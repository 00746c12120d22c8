package com.syvodor.chaojibiaoqing.util;

/**
 * 字符串判断，同 jslibrary 的 StringUtil
 */
public class StringUtil extends com.syvodor.jslibrary.util.StringUtil {
}
