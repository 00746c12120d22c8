/*
 * Models a login reply whose result carries the session token and account id, exposed through
 * getters only.
 */
package com.syvodor.chaojibiaoqing.bean.login;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 登录结果
 */
public class LoginBean extends BaseBean<LoginBean.ResultBean> {

    public static class ResultBean {
        private String token;
        private String accountId;

        public String getToken() {
            return token;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
