/*
 * Sends the verification-code and login requests for the login screen. Both methods turn the body
 * map into JSON and encrypt it with Api.bodyPwd under the key "vs". They encrypt the JSON of the
 * common map with Api.headerPwd and pass it as a separate argument. They then call the shared
 * Retrofit service and report the parsed bean to the given LoginCallback on the main thread.
 */
package com.syvodor.chaojibiaoqing.ui.splash.loginmvp;

import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.login.CodeBean;
import com.syvodor.chaojibiaoqing.bean.login.LoginBean;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginModelImpl implements LoginContract.LoginModel {
    /**
     * Retrofit service created lazily on the first request made through this instance, then reused
     * by both methods.
     */
    private ApiService.login login;

    @Override
    public void initGetCode(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams, LoginCallback loginCallback) {
        //加密
        HashMap<String, Object> body = new HashMap<>();
        // The server receives the body only as one encrypted string: the whole map becomes JSON,
        // and that ciphertext is the only entry of the outgoing body.
        String vs = GsonUtils.toJson(bodyParams);
        body.put("vs", EncryptionUtils.encrypt(vs, Api.bodyPwd));
        String commJson = GsonUtils.toJson(commonParams);
        String common = EncryptionUtils.encrypt(commJson, Api.headerPwd);
        if (login == null) {
            login = RetrofitUtils.getInstance().netCreate(ApiService.login.class);
        }
        // Network work runs on the io scheduler and results are delivered on the Android main
        // thread, so the callback may touch views.
        login
                .SEND_CODE("EMOJI", common, GsonUtils.toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CodeBean>() {
                    @Override
                    public void accept(CodeBean codeBean) throws Exception {
                        // Only the code callback is invoked here; this method never calls
                        // onLoginSuccess.
                        loginCallback.onCodeSuccess(codeBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void initStartLogin(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams, LoginCallback loginCallback) {
        //加密
        HashMap<String, Object> body = new HashMap<>();
        String vs = GsonUtils.toJson(bodyParams);
        body.put("vs", EncryptionUtils.encrypt(vs, Api.bodyPwd));
        String commJson = GsonUtils.toJson(commonParams);
        String common = EncryptionUtils.encrypt(commJson, Api.headerPwd);
        // Same lazy creation as initGetCode, so whichever method runs first builds the service for
        // both.
        if (login == null) {
            login = RetrofitUtils.getInstance().netCreate(ApiService.login.class);
        }
        login
                .LOGIN("EMOJI", common, GsonUtils.toRequestBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        // Mirrors initGetCode but calls LOGIN and reports only through
                        // onLoginSuccess.
                        loginCallback.onLoginSuccess(loginBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
