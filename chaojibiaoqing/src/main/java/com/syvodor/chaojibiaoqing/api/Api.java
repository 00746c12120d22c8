/*
 * Static request settings: the device brand and model, read from Build when the class loads; two
 * fixed keys for encrypting the head header and the body; and the server base URL.
 */
package com.syvodor.chaojibiaoqing.api;

import android.os.Build;

import com.syvodor.chaojibiaoqing.util.Constant;

/**
 * 接口配置：设备信息、请求头和请求体的加密密钥、服务器地址
 */
public class Api {
    public static final String BRAND = Build.BRAND;
    public static final String DEVICE_MODEL = Build.MODEL;
    /** 请求头加密密钥 */
    public static final String headerPwd = "ASKIJHUJGJUJ88r8";
    /** 请求体加密密钥 */
    public static final String bodyPwd = "ASKIJHUJGJUJ9999";

    /**
     * 服务器地址：系统属性 chaojibiaoqing.api，未设置时为 Constant.URL_BASE
     */
    public static String baseUrl() {
        // Setting the system property sends every caller to another server without a rebuild;
        // otherwise Constant.URL_BASE is used.
        return System.getProperty("chaojibiaoqing.api", Constant.URL_BASE);
    }
}
