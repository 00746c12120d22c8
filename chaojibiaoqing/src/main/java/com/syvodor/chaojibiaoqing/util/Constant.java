/*
 * Holds app-wide constants: the success code string, SharedPreferences key names, the device type
 * sent with account requests, and the API base URL. URL_BASE is fixed when the class is first
 * loaded, so the chaojibiaoqing.api system property must be set before then; later changes to that
 * property are not seen.
 */
package com.syvodor.chaojibiaoqing.util;

/**
 * @describe 项目常量
 */
public class Constant {

    /** app下载地址*/
     public static final String APP_DOWNLOAD_WEBSITE = "http://files.download.example/app/SampleApp.apk";

    /** 网络请求返回成功的code*/
    public static final String RETURN_CODE_OK = "200";

    /** 本地存储，记录手机设备型号*/
    public static final String SP_DEVICE_MODEL = "DeviceModel";
    // 本地存储，一级列表首页信息
    public static final String SP_LIST_EMOJI_BASE = "list_emoji_base";
    // 本地存储，获取基础配置信息
    public static final String SP_COMMON_BASE = "common_base";
    // 本地存储，获取获取每日一句信息
    public static final String SP_ONE_DAY_BASE = "one_day_base";

    /**               常见存储 start                */
    public static final String SP_NAME_TOKEN = "superemoji_token";
    /**
     * Stored values are found only by these exact key strings, so renaming one leaves data saved
     * under the old name unread.
     */
    public static final String SP_NAME_ACCOUNTID = "superemoji_accountId";
    public static final String SP_NAME_UUID = "superemoji_uuid";

    // 请求设备类型
    public static final String DEVICE_TYPE = "ANDROID";

    /**               网络 start                */
    /** 基础URL。格式："https://domain_name",不能以"/"结尾；系统属性 chaojibiaoqing.api 可另指地址  */
    public static final String URL_BASE = System.getProperty("chaojibiaoqing.api", "https://api.emoji-backend.example");

    /**               网络 end                */

}
