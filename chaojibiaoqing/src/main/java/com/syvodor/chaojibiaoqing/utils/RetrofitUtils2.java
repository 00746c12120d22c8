/*
 * A second singleton with its own cached Retrofit and base URL, kept apart from
 * RetrofitUtils.getInstance().
 */
package com.syvodor.chaojibiaoqing.utils;

/**
 * 个人中心首页（GET_INDEX）用的第二个请求实例
 */
public class RetrofitUtils2 extends RetrofitUtils {
    private static final RetrofitUtils2 INSTANCE = new RetrofitUtils2();

    public static RetrofitUtils2 getInstance() {
        return INSTANCE;
    }
}
