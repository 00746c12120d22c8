/*
 * Holds app-wide compile-time constants: one boolean switch, ad and crash-report app id strings,
 * and one key name.
 */
package com.syvodor.chaojibiaoqing.config;

public class Constants {
    public static final boolean ISUSERAD = true;
    public static final String APPID = "YOUR_APP_ID"; //腾讯广告APPID
    public static final String BuglyAppID = "YOUR_BUGLY_APP_ID"; //BUGly APPID
    public static final String MAX_VIDEO_DURATION = "maxVideoDuration";

}
