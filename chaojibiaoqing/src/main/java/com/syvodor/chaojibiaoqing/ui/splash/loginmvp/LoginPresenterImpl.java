/*
 * Forwards login-screen requests to the model and passes each successful response bean to the
 * view.
 */
package com.syvodor.chaojibiaoqing.ui.splash.loginmvp;

import com.syvodor.chaojibiaoqing.bean.login.CodeBean;
import com.syvodor.chaojibiaoqing.bean.login.LoginBean;

import java.util.HashMap;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {
    @Override
    public void requestCode(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams) {
        // Only onCodeSuccess matters here, because initGetCode never calls onLoginSuccess, so the
        // other method is left empty.
        getModel().initGetCode(commonParams, bodyParams, new LoginCallback() {
            @Override
            public void onCodeSuccess(CodeBean codeBean) {
                getView().resultCode(codeBean);
            }

            @Override
            public void onLoginSuccess(LoginBean loginBean) {

            }
        });
    }

    @Override
    public void requestLogin(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams) {
        // initStartLogin only calls onLoginSuccess, so the code branch is left empty; the result
        // goes to resultLogin on the main thread.
        getModel().initStartLogin(commonParams, bodyParams, new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginBean loginBean) {
                getView().resultLogin(loginBean);
            }

            @Override
            public void onCodeSuccess(CodeBean codeBean) {

            }
        });
    }
}
