/*
 * Callback contract through which the login model hands server responses back to its caller.
 */
package com.syvodor.chaojibiaoqing.ui.splash.loginmvp;

import com.syvodor.chaojibiaoqing.bean.login.CodeBean;
import com.syvodor.chaojibiaoqing.bean.login.LoginBean;

public interface LoginCallback {
    void onCodeSuccess(CodeBean codeBean);

    void onLoginSuccess(LoginBean loginBean);
}
