/*
 * Mirrors the guest login reply: returnCode as text and a result holding accountId and token;
 * every field has a setter, so it can be parsed or built by hand.
 */
package com.syvodor.chaojibiaoqing.model;

/**
 * 游客登录的应答：账号 id 和 token
 */
public class LoginResultBean {

    private String returnCode;
    /**
     * Null when the reply has no result, so check it before reading accountId or token.
     */
    private ResultBean result;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String accountId;
        private String token;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
