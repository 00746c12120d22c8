/*
 * Builds and sends the app's backend calls: each static method fills a fresh HashMap of form
 * fields and passes it to the HttpManager singleton's post, together with the path appended to
 * Constant.URL_BASE, the loading dialog style and the listener. The reply reaches only the
 * caller's OnHttpResponseListener; nothing is returned or stored here. The account and base-config
 * calls share one shape: device model, Constant.DEVICE_TYPE, package name, version and the uuid
 * read from MyApplication at call time. The list calls share another: a filter value plus pageSize
 * and requestPage. The methods hold no state and can be called in any order.
 */
package com.syvodor.chaojibiaoqing.net;

import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.model.CommonBaseBean;
import com.syvodor.chaojibiaoqing.model.Login;
import com.syvodor.chaojibiaoqing.model.VisitorLogin;
import com.syvodor.chaojibiaoqing.util.Constant;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.manager.HttpManager;
import com.syvodor.jslibrary.model.Parameter;
import com.syvodor.jslibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 网络请求类
 */
public class HttpRequest {

    // 全部
    public static final int USER_LIST_RANGE_ALL = 0;
    // 推荐
    public static final int USER_LIST_RANGE_RECOMMEND = 1;

    /**
     * Refreshes login info for a mobile user. Unlike the other fields, uuid is not taken from the
     * Login argument but from MyApplication's current user, so it reflects whichever user is
     * current when this runs.
     */
    public static void getNewLoginInfo(Login login, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("deviceModel", login.getDeviceModel());
        parameter.put("deviceType", Constant.DEVICE_TYPE);
        parameter.put("mobile", login.getMobile());
        parameter.put("packageName", login.getPackageName());
        parameter.put("token", login.getToken());
        parameter.put("uuid", MyApplication.getInstance().getCurrentUserUuid());
        parameter.put("version", login.getVersion());
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/account/getNewLoginInfo", loadingDialogStyle, listener);
    }

    /**
     * Visitor login sends brand but no mobile or token. deviceType is Constant.DEVICE_TYPE,
     * as in the other requests.
     */
    public static void login(VisitorLogin visitorLogin, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("brand", visitorLogin.getBrand());
        parameter.put("deviceModel", visitorLogin.getDeviceModel());
        parameter.put("deviceType", Constant.DEVICE_TYPE);
        parameter.put("packageName", visitorLogin.getPackageName());
        parameter.put("uuid", MyApplication.getInstance().getCurrentUserUuid());
        parameter.put("version", visitorLogin.getVersion());
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/account/visitorLogin", loadingDialogStyle, listener);
    }

    /**
     * Sends the same device fields as visitor login without brand, and carries no mobile or token.
     */
    public static void getCommonBase(CommonBaseBean commonBaseBean, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("deviceModel", commonBaseBean.getDeviceModel());
        parameter.put("deviceType", Constant.DEVICE_TYPE);
        parameter.put("packageName", commonBaseBean.getPackageName());
        parameter.put("uuid", MyApplication.getInstance().getCurrentUserUuid());
        parameter.put("version", commonBaseBean.getVersion());
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/common/base", loadingDialogStyle, listener);
    }

    /**
     * 表情列表
     * @param crtPage 开始页码
     * @param pageSize 请求行数
     * @param keyWord 关键字
     */
    public static void getEmojiInfoList(int crtPage, int pageSize, String keyWord, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("keyWord", keyWord);
        parameter.put("pageSize", pageSize);
        // The caller's crtPage goes out under the name requestPage; the package, search, top and
        // template list calls use the same pageSize/requestPage pair.
        parameter.put("requestPage", crtPage);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/getEmojiInfoList", loadingDialogStyle, listener);
    }

    /**
     * The cid argument is sent under the key packageId.
     */
    public static void getPackageDetail(String cid, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("packageId", cid);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/getPackageDetail", loadingDialogStyle, listener);
    }

    /**
     * 表情包列表
     * @param crtPage 开始页码
     * @param pageSize 请求行数
     * @param keyWord 关键字
     */
    public static void getPackageInfoList(int crtPage, int pageSize, String keyWord, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("keyWord", keyWord);
        parameter.put("pageSize", pageSize);
        parameter.put("requestPage", crtPage);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/getPackageInfoList", loadingDialogStyle, listener);
    }

    /**
     * 搜索结果列表
     * @param crtPage 开始页码
     * @param pageSize 请求行数
     * @param searchKey 搜索关键字
     */
    public static void getSearchList(int crtPage, int pageSize, String searchKey, int loadingDialogStyle, OnHttpResponseListener listener) {
        // Same fields as getEmojiInfoList, with searchKey sent under keyWord, so only the path
        // marks this as a search.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("keyWord", searchKey);
        parameter.put("pageSize", pageSize);
        parameter.put("requestPage", crtPage);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/search", loadingDialogStyle, listener);
    }

    /**
     * type is sent as the given String, with no check against the int constants
     * USER_LIST_RANGE_ALL or USER_LIST_RANGE_RECOMMEND.
     */
    public static void getTopEmojiList(int crtPage, int pageSize, String type, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("type", type);
        parameter.put("pageSize", pageSize);
        parameter.put("requestPage", crtPage);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/getTopEmojiList", loadingDialogStyle, listener);
    }

    /**
     * Pages through templates with the same type/pageSize/requestPage fields as getTopEmojiList,
     * under the template path.
     */
    public static void getAllTemplate(int crtPage, int pageSize, String type, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("type", type);
        parameter.put("pageSize", pageSize);
        parameter.put("requestPage", crtPage);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/template/getAllTemplate", loadingDialogStyle, listener);
    }

    /**
     * tId is sent under the key templateId.
     */
    public static void getTemplateDetail(String tId, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("templateId", tId);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/template/getTemplateDetail", loadingDialogStyle, listener);
    }

    /**
     * Posts only the emoji id, under emojiId; the count itself is changed by the server, not here.
     */
    public static void updateLikeCount(String id, int loadingDialogStyle, OnHttpResponseListener listener) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("emojiId", id);
        HttpManager.getInstance().post(parameter, Constant.URL_BASE + "/emoji/updateLikeCount", loadingDialogStyle, listener);
    }

    /**
     * 添加已存在的参数，参数的key和value都不能为空
     */
    @Deprecated
    public static void addExistParameter(List<Parameter> parameterList, String parameterKey, Object parameterValue) {
        if (parameterList == null) {
            parameterList = new ArrayList<>();
        }
        if (StringUtil.isNotEmpty(parameterKey, true) && StringUtil.isNotEmpty(parameterValue, true)) {
            // Entries are appended in call order, so calling twice with one key yields two
            // Parameter entries rather than replacing the first.
            parameterList.add(new Parameter(parameterKey, parameterValue));
        }
    }

}
