/*
 * Holds ad identifiers as string constants: two slot ids, a CSJ app id and code id, and a Tencent
 * app id.
 */
package com.syvodor.chaojibiaoqing.config;

/**
 * 代码位ID容器
 **/
public class PositionId {
    public static final String MAKE_POS_ID = "YOUR_MAKE_POS_ID";
    public static final String NATIVE_EXPRESS_POS_ID = "YOUR_NATIVE_EXPRESS_POS_ID";
    //CSJ 广告appid
    public static final String CSJ_APPID = "YOUR_CSJ_APP_ID";
    public static final String CSJ_CODEID = "YOUR_CSJ_CODE_ID";
    //TENCENT 广告appid
    public static final String GDT_APPID = "YOUR_GDT_APP_ID";


}
