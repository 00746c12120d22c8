/*
 * Sends the four user requests over Retrofit with RxJava and passes each decoded reply to a
 * UserContract.UserCallback. Every method serializes the body map to JSON, encrypts it with
 * Api.bodyPwd and wraps it under the key vs. It also serializes the header map and encrypts it
 * with Api.headerPwd into a string sent with the call. Work runs on the io scheduler and replies
 * are delivered on the Android main thread.
 */
package com.syvodor.chaojibiaoqing.ui.user.mvp;

import android.util.Log;

import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.IndexBean;
import com.syvodor.chaojibiaoqing.bean.user.EditInfoBean;
import com.syvodor.chaojibiaoqing.bean.user.NewAccountIdBean;
import com.syvodor.chaojibiaoqing.bean.user.UserInfoBean;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UserModelImpl implements UserContract.userModel {
    /**
     * Built on first use by initUserInfo, initAccountId or initEditInfo and reused afterwards
     * within this instance; initIndex never touches it.
     */
    private ApiService.user user;
    @Override
    public void initUserInfo(HashMap<String, Object> header, HashMap<String, Object> body, final UserContract.UserCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        // For example, a body with the single entry id=5 becomes JSON such as {"id":5}, is
        // encrypted, and is sent as a map holding only vs mapped to that ciphertext.
        param.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(body), Api.bodyPwd));
        // The header map is encrypted whole with its own key and passed as a string argument, not
        // inside the request body.
        final String head = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (user == null) {
            user = RetrofitUtils.getInstance().netCreate(ApiService.user.class);
        }
        // The constant EMOJI goes first in every endpoint call here. subscribeOn puts the network
        // work on the io pool, and observeOn makes the callback below run on the main thread,
        // where the presenter touches views.
        user.USER_INFO("EMOJI", head, GsonUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        callback.onInfoSuccess(userInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    // An error ends here without calling the callback, so the presenter receives
                    // nothing for a failed user info request.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Same encode-and-send steps as initUserInfo, against GET_NEW_ACCOUNT, answering through
     * onAccountIdSuccess.
     */
    @Override
    public void initAccountId(HashMap<String, Object> header, HashMap<String, Object> body, final UserContract.UserCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(body), Api.bodyPwd));
        final String head = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (user == null) {
            user = RetrofitUtils.getInstance().netCreate(ApiService.user.class);
        }
        user.GET_NEW_ACCOUNT("EMOJI", head, GsonUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewAccountIdBean>() {
                    @Override
                    public void accept(NewAccountIdBean newAccountIdBean) throws Exception {
                        callback.onAccountIdSuccess(newAccountIdBean);
                    }
                }, new Consumer<Throwable>() {
                    // As with user info, a failure is dropped without calling the callback.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Same steps against EDIT_USER_INFO; unlike the other user calls, both outcomes reach
     * onEditSuccess.
     */
    @Override
    public void initEditInfo(HashMap<String, Object> header, HashMap<String, Object> body, final UserContract.UserCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(body), Api.bodyPwd));
        final String head = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        if (user == null) {
            user = RetrofitUtils.getInstance().netCreate(ApiService.user.class);
        }
        user.EDIT_USER_INFO("EMOJI", head, GsonUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditInfoBean>() {
                    @Override
                    public void accept(EditInfoBean editInfoBean) throws Exception {
                        callback.onEditSuccess(editInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    // A failed request reaches the callback as an unsuccessful answer.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The bean is made with its no-argument constructor and holds no server
                        // data, so its fields keep only their default values.
                        callback.onEditSuccess(new EditInfoBean());
                    }
                });
    }

    /**
     * Unlike the other three methods, this builds a fresh service from RetrofitUtils2 on every
     * call and leaves the cached user field alone.
     */
    @Override
    public void initIndex(HashMap<String, Object> header, HashMap<String, Object> body, final UserContract.UserCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(body), Api.bodyPwd));
        final String head = EncryptionUtils.encrypt(GsonUtils.toJson(header), Api.headerPwd);
        RetrofitUtils2.getInstance().netCreate(ApiService.user.class).GET_INDEX("EMOJI", head, GsonUtils.toRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IndexBean>() {
                    @Override
                    public void accept(IndexBean indexBean) throws Exception {
                        callback.onIndexSuccess(indexBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged with the throwable's message; onIndexSuccess is
                        // not called.
                        Log.e("aaaaaaaaaaaaa", "accept: " + throwable.getMessage());
                    }
                });
    }
}
