/*
 * Keeps one shared Retrofit with Gson parsing and RxJava2 adapters, and builds service proxies
 * from it. The base address is read from Api.baseUrl() on every call.
 */
package com.syvodor.chaojibiaoqing.utils;

import com.syvodor.chaojibiaoqing.api.Api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：Gson 解析、RxJava2 回调，地址为 Api.baseUrl()（地址变了就重建）
 */
public class RetrofitUtils {
    private static final RetrofitUtils INSTANCE = new RetrofitUtils();
    private Retrofit retrofit;
    private String base;

    public static RetrofitUtils getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T netCreate(Class<T> service) {
        // The "/" is added because Retrofit rejects a base URL whose path does not end in a slash.
        String url = Api.baseUrl() + "/";
        // The cached Retrofit is rebuilt only when the address differs from the last one, and each
        // rebuild gets a new OkHttpClient. synchronized keeps two threads from building at once.
        if (retrofit == null || !url.equals(base)) {
            base = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // A new service proxy is made on every call, so callers need not cache it.
        return retrofit.create(service);
    }
}
