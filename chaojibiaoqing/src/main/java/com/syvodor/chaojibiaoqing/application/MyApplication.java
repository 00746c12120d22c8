/*
 * Process-wide singleton and small cache. onCreate stores the instance in app, so getInstance
 * returns null until the framework has created the application. Persistent values live in the
 * private SharedPreferences file "chaojibiaoqing": save writes each one together with an expiry
 * time under the key plus "_expiry", and get returns it only while that time is still in the
 * future. Token, account id, device model, version info, common configuration and on/off flags all
 * use this pair, while the UUID is stored without expiry. The list and map fields live only in
 * memory and are lost with the process.
 */
package com.syvodor.chaojibiaoqing.application;

import android.app.Application;
import android.content.SharedPreferences;

import com.syvodor.chaojibiaoqing.model.AllTemplateObjectBean;
import com.syvodor.chaojibiaoqing.model.CommonBase;
import com.syvodor.chaojibiaoqing.model.EmojiInfoBean;
import com.syvodor.chaojibiaoqing.util.Constant;
import com.syvodor.jslibrary.util.JSON;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's Application, named in the manifest; screens reach it through {@link #app}.
 */
public class MyApplication extends Application {

    /**
     * Assigned only in onCreate, so code that may run earlier sees null here.
     */
    public static MyApplication app;
    /** 广告开关：为 true 时显示广告位和首页功能区 */
    public boolean isShowAD = true;
    /** 当前用户的头像和昵称，投稿时一并提交 */
    public String headImg;
    public String nickName;

    public static MyApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    // ---- older code set ----

    /** 是否本次启动第一次检查更新 */
    public boolean isFristLogin = true;
    private List<EmojiInfoBean> emojiInfoBeanList;
    private List<EmojiInfoBean> emojiInfoBeanList2;
    private Map<String, Object> mapListEmoji;
    private List<AllTemplateObjectBean> allTemplateObjectBeans;

    private SharedPreferences preferences() {
        return getSharedPreferences("chaojibiaoqing", MODE_PRIVATE);
    }

    /** 存一个值，seconds 秒后过期 */
    private void save(String key, String value, int seconds) {
        // Example: seconds 86400 saved at time T stores an expiry of T plus 86,400,000 ms. The
        // 1000L keeps the product in long arithmetic so large spans do not overflow int, and zero
        // or negative seconds make the value expire at once.
        preferences().edit().putString(key, value)
                .putLong(key + "_expiry", System.currentTimeMillis() + seconds * 1000L).apply();
    }

    /** 取未过期的值，没有或已过期时为 null */
    private String get(String key) {
        SharedPreferences sp = preferences();
        // A missing expiry reads as 0, which is always in the past, so a key never written through
        // save comes back null.
        return System.currentTimeMillis() < sp.getLong(key + "_expiry", 0) ? sp.getString(key, null) : null;
    }

    /** 本机的唯一标识，第一次取时生成 */
    public String getCurrentUserUuid() {
        String uuid = preferences().getString(Constant.SP_NAME_UUID, null);
        if (uuid == null) {
            // Generated once and written without expiry, so later calls return the same value for
            // as long as the preferences file keeps it.
            uuid = UUID.randomUUID().toString();
            preferences().edit().putString(Constant.SP_NAME_UUID, uuid).apply();
        }
        return uuid;
    }

    public String getCurrentUserToken() {
        return get(Constant.SP_NAME_TOKEN);
    }

    public void saveCurrentUserToken(String token, int seconds) {
        save(Constant.SP_NAME_TOKEN, token, seconds);
    }

    public String getCurrentUserAccountId() {
        return get(Constant.SP_NAME_ACCOUNTID);
    }

    public void saveCurrentUserAccountId(String accountId, int seconds) {
        save(Constant.SP_NAME_ACCOUNTID, accountId, seconds);
    }

    public String getCurrentDeviceModel() {
        return get(Constant.SP_DEVICE_MODEL);
    }

    public void saveCurrentUserDeviceModel(String deviceModel, int seconds) {
        save(Constant.SP_DEVICE_MODEL, deviceModel, seconds);
    }

    /** 缓存的版本信息 json */
    public String getCurrentOneDayBase() {
        return get(Constant.SP_ONE_DAY_BASE);
    }

    public void saveCurrentIsOneDayBase(CommonBase.ResultBean.VersionInfoVoBean versionInfo, int seconds) {
        // Only the version-info part is stored, as JSON text.
        save(Constant.SP_ONE_DAY_BASE, JSON.format(versionInfo), seconds);
    }

    /** 缓存的基础配置 json */
    public String getCurrentCommonBase() {
        return get(Constant.SP_COMMON_BASE);
    }

    public void saveCurrentCommonBase(CommonBase commonBase, int seconds) {
        // Kept as JSON text; FlowActivity reads it back through getCurrentCommonBase and parses it
        // into a CommonBase itself.
        save(Constant.SP_COMMON_BASE, JSON.format(commonBase), seconds);
    }

    /** key 对应的开关（点赞、收藏），没有时为 false */
    public boolean getCurrentIsZan(String key) {
        // Only the exact stored text "true" counts; a missing, expired or different value gives
        // false.
        return "true".equals(get(key));
    }

    public void saveCurrent(String key, boolean value, int seconds) {
        save(key, String.valueOf(value), seconds);
    }

    public List<EmojiInfoBean> getEmojiInfoBeanList() {
        return emojiInfoBeanList;
    }

    public List<EmojiInfoBean> getEmojiInfoBeanList2() {
        return emojiInfoBeanList2;
    }

    public void clearList() {
        // Both emoji lists are dropped together, and their getters return null afterwards.
        emojiInfoBeanList = null;
        emojiInfoBeanList2 = null;
    }

    public void clearMap() {
        mapListEmoji = null;
    }

    public void setMapListEmoji(Map<String, Object> mapListEmoji) {
        this.mapListEmoji = mapListEmoji;
    }

    public List<AllTemplateObjectBean> getAllTemplateObjectBeans() {
        return allTemplateObjectBeans;
    }

    public void setAllTemplateObjectBeans(List<AllTemplateObjectBean> allTemplateObjectBeans) {
        this.allTemplateObjectBeans = allTemplateObjectBeans;
    }

    public void clearAllTemplateList() {
        allTemplateObjectBeans = null;
    }
}
