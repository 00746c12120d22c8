/*
 * Sends the emoji package detail and emoji info list requests and delivers each parsed bean to a
 * MoreCallBack. Both methods encode the header map as JSON through EncryptionUtils with
 * Api.headerPwd and create the Retrofit service on first use. Each runs its call on an IO thread
 * and observes the result on the main thread.
 */
package com.syvodor.chaojibiaoqing.ui.home.mvp;

import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.home.EmojiInfoListBean;
import com.syvodor.chaojibiaoqing.bean.home.PackageEmojiBean;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MoreModelImpl implements MoreContract.MoreModel {

    /**
     * Created by whichever method runs first on this instance and reused afterwards.
     */
    private ApiService.resources resources;
    /**
     * Overwritten by each call with that request's encoded header.
     */
    private String headMessage;

    @Override
    public void initEmojiDetai(HashMap<String, Object> header, HashMap<String, Object> body,final MoreContract.MoreCallBack callBack) {
        headMessage = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (resources == null)
            resources = RetrofitUtils.getInstance().netCreate(ApiService.resources.class);
        // Same endpoint and argument shape as HomeModelImpl.initEmojiDetail, so both models obtain
        // a PackageEmojiBean from the same kind of request.
        resources.EMOJI_PACKAGE_DETAIL("YOUR_APP_ID", headMessage, Util.bodyMap(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PackageEmojiBean>() {
                    @Override
                    public void accept(PackageEmojiBean info) throws Exception {
                        // Called on the main thread, so the presenter can pass the bean straight
                        // to the view.
                        callBack.DetailSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void initEmoji(HashMap<String, Object> header, HashMap<String, Object> body,final MoreContract.MoreCallBack callBack) {
        headMessage = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (resources == null)
            resources = RetrofitUtils.getInstance().netCreate(ApiService.resources.class);
        // Requests EMOJI_INFO_LIST with the fixed app id, the encoded header and the body
        // converted by Util.bodyMap.
        resources.EMOJI_INFO_LIST("YOUR_APP_ID", headMessage, Util.bodyMap(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EmojiInfoListBean>() {
                    @Override
                    public void accept(EmojiInfoListBean info) throws Exception {
                        callBack.EmojiSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
