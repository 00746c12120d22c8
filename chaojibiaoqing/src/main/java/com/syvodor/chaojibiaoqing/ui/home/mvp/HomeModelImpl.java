/*
 * Sends the home screen's three network requests and hands each parsed response to the caller's
 * HomeCallback. Each method serializes the header map to JSON with GsonUtils and encodes it with
 * EncryptionUtils and Api.headerPwd. It builds the Retrofit service on first use, then subscribes
 * so the call runs on an IO thread and the result arrives on the Android main thread. The three
 * methods share the service and the latest encoded header through the two fields.
 */
package com.syvodor.chaojibiaoqing.ui.home.mvp;

import android.util.Log;

import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.home.HomeFunctionListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.bean.home.PageEmojiListBean;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomeModelImpl implements HomeContract.HomeModel {
    /**
     * Retrofit service created by whichever method runs first on this instance and reused by every
     * later call on it.
     */
    private ApiService.resources resources;
    /**
     * Encoded header of the most recent request; each method overwrites it before issuing its own
     * call.
     */
    private String headMessage;

    @Override
    public void initHomePage(HashMap<String, Object> header, HashMap<String, Object> body, final HomeContract.HomeCallback callback) {
        // The header map becomes a JSON string, which is then encoded with Api.headerPwd; the
        // encoded text, not the map, is what the request carries.
        headMessage = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (resources == null)
            resources = RetrofitUtils.getInstance().netCreate(ApiService.resources.class);
        // The fixed app id, the encoded header and the body converted by Util.bodyMap are the
        // three request arguments.
        resources.LIST_HOME_PAGE("YOUR_APP_ID",headMessage, Util.bodyMap(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeFunctionListBean>() {
                    @Override
                    public void accept(HomeFunctionListBean info) throws Exception {
                        callback.HomePageSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    // A failure here is logged with the throwable's message, and no callback
                    // method is called for it.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("dddddddddddd", "accept: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void initEmojiList(HashMap<String, Object> header, HashMap<String, Object> body, final HomeContract.HomeCallback callback) {
        // Builds its request the same way as initHomePage, reusing the service if an earlier call
        // on this instance already created it.
        headMessage = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (resources == null)
            resources = RetrofitUtils.getInstance().netCreate(ApiService.resources.class);
        resources.PAG_LIST_EMOJI_PACKAGE("YOUR_APP_ID",headMessage, Util.bodyMap(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageEmojiListBean>() {
                    @Override
                    public void accept(PageEmojiListBean info) throws Exception {
                         callback.EmojiListSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An error is logged and reaches the view as an unsuccessful answer, which
                        // ends its refresh or load-more.
                        Log.e("aaaaaaaaaaaaa", "accept: "+e.getMessage() );
                        callback.EmojiListSuccess(new PageEmojiListBean());
                    }
                });
    }

    @Override
    public void initEmojiDetail(HashMap<String, Object> header, HashMap<String, Object> body, final HomeContract.HomeCallback callback) {
        // Same header encoding and lazy service creation as the other two methods, sent to the
        // package detail endpoint.
        headMessage = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (resources == null)
            resources = RetrofitUtils.getInstance().netCreate(ApiService.resources.class);
        resources.EMOJI_PACKAGE_DETAIL("YOUR_APP_ID",headMessage, Util.bodyMap(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PackageEmojiBean>() {
                    @Override
                    public void accept(PackageEmojiBean info) throws Exception {
                        callback.EmojiDetailSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

}
