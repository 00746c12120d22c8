/*
 * Extends the device info with mobile and token, so one object carries everything the token login
 * sends.
 */
package com.syvodor.chaojibiaoqing.model;

/**
 * 用 token 重新登录时上报的信息
 */
public class Login extends CommonBaseBean {

    private String mobile;
    private String token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
