/*
 * Groups the presenter, model and view contracts of the login screen. The presenter takes request
 * parameters, the model makes the network calls and answers through a LoginCallback, and the view
 * receives the parsed beans.
 */
package com.syvodor.chaojibiaoqing.ui.splash.loginmvp;

import com.syvodor.chaojibiaoqing.bean.login.CodeBean;
import com.syvodor.chaojibiaoqing.bean.login.LoginBean;
import com.syvodor.chaojibiaoqing.core.mvp.BaseModel;
import com.syvodor.chaojibiaoqing.core.mvp.BasePresenter;
import com.syvodor.chaojibiaoqing.core.mvp.BaseView;

import java.util.HashMap;

public interface LoginContract {
    abstract class LoginPresenter extends BasePresenter<LoginModel, LoginView>{

        public abstract void requestCode(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams);

        public abstract void requestLogin(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams);

        @Override
        public LoginModel getModel() {
            return new LoginModelImpl();
        }
    }

     interface LoginModel extends BaseModel{
        void initGetCode(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams, LoginCallback loginCallback);

        void initStartLogin(HashMap<String, Object> commonParams, HashMap<String, Object> bodyParams, LoginCallback loginCallback);
    }

    interface LoginView extends BaseView{
        void resultCode(CodeBean codeBean);

        void resultLogin(LoginBean loginBean);
    }
}
