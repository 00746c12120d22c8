/*
 * Retrofit declarations for three groups of endpoints, each a nested interface that is implicitly
 * public and static and is handed to Retrofit on its own. Every call is a POST to a path relative
 * to the Retrofit base URL and returns an RxJava Observable that makes the request when
 * subscribed. All methods take the appName and head headers, and the body is a ready-made
 * RequestBody. The avatar upload is the one exception: it sends one multipart file part plus a
 * type query parameter. Each response is parsed into the bean type named in the signature, and
 * replies without data use BaseBean<Object>.
 */
package com.syvodor.chaojibiaoqing.api;

import com.syvodor.chaojibiaoqing.bean.BaseBean;
import com.syvodor.chaojibiaoqing.bean.IndexBean;
import com.syvodor.chaojibiaoqing.bean.home.EmojiInfoListBean;
import com.syvodor.chaojibiaoqing.bean.home.HomeFunctionListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.bean.home.SearchBean;
import com.syvodor.chaojibiaoqing.bean.login.CodeBean;
import com.syvodor.chaojibiaoqing.bean.login.LoginBean;
import com.syvodor.chaojibiaoqing.bean.user.CancelBean;
import com.syvodor.chaojibiaoqing.bean.user.EditInfoBean;
import com.syvodor.chaojibiaoqing.bean.user.FeedBackBean;
import com.syvodor.chaojibiaoqing.bean.user.HeadBean;
import com.syvodor.chaojibiaoqing.bean.user.NewAccountIdBean;
import com.syvodor.chaojibiaoqing.bean.user.UserInfoBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 接口：每个请求带应用名 appName 和加密后的公共参数 head，请求体为 {"vs": 加密后的参数}
 */
public interface ApiService {

    /** 表情资源 */
    interface resources {
        @POST("resources/LIST_HOME_PAGE")
        Observable<HomeFunctionListBean> LIST_HOME_PAGE(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("resources/PAG_LIST_EMOJI_PACKAGE")
        Observable<PageEmojiListBean> PAG_LIST_EMOJI_PACKAGE(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("resources/EMOJI_PACKAGE_DETAIL")
        Observable<PackageEmojiBean> EMOJI_PACKAGE_DETAIL(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("resources/EMOJI_INFO_LIST")
        Observable<EmojiInfoListBean> EMOJI_INFO_LIST(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("resources/SEARCH")
        Observable<SearchBean> SEARCH(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        /**
         * The reply is declared as BaseBean<Object>, so its result has no specific type and
         * isSuccess is the one typed field to read.
         */
        @POST("resources/ADD_EMOJI")
        Observable<BaseBean<Object>> ADD_EMOJI(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);
    }

    /** 用户 */
    interface user {
        @Multipart
        @POST("user/REQUEST_HEAD")
        Observable<HeadBean> REQUEST_HEAD(@Header("appName") String appName, @Header("head") String head, @Part MultipartBody.Part file, @Query("type") String type);

        @POST("user/USER_INFO")
        Observable<UserInfoBean> USER_INFO(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("user/GET_NEW_ACCOUNT")
        Observable<NewAccountIdBean> GET_NEW_ACCOUNT(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("user/EDIT_USER_INFO")
        Observable<EditInfoBean> EDIT_USER_INFO(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("user/GET_INDEX")
        Observable<IndexBean> GET_INDEX(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("user/CANCEL_ACCOUNT")
        Observable<CancelBean> CANCEL_ACCOUNT(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("user/FEED_BACK")
        Observable<FeedBackBean> FEED_BACK(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);
    }

    /** 登录 */
    interface login {
        @POST("login/SEND_CODE")
        Observable<CodeBean> SEND_CODE(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        @POST("login/LOGIN")
        Observable<LoginBean> LOGIN(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);

        /**
         * Like ADD_EMOJI, this reply carries no typed data, and only its success flag can be read
         * meaningfully.
         */
        @POST("login/LOGIN_OUT")
        Observable<BaseBean<Object>> LOGIN_OUT(@Header("appName") String appName, @Header("head") String head, @Body RequestBody body);
    }
}
