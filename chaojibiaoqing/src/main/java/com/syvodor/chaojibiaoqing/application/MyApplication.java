package com.syvodor.chaojibiaoqing.application;

import android.app.Application;

/**
 * The app's Application, named in the manifest; screens reach it through {@link #app}.
 */
public class MyApplication extends Application {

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
}
