/*
 * Holds the answer to a token re-login as two strings, returnCode and result, filled through
 * setters and read back unchanged by the getters.
 */
package com.syvodor.chaojibiaoqing.model;

/**
 * 用 token 重新登录的应答：result 为新的账号 id
 */
public class NewLoginInfo {

    private String returnCode;
    private String result;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
