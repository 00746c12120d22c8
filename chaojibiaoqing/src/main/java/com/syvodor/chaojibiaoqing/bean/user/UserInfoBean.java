/*
 * Models a user info reply: result carries the cancellation apply time, mobile, nickname and head
 * image as plain Strings with getters only, so any field missing from the data stays null.
 */
package com.syvodor.chaojibiaoqing.bean.user;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 用户信息
 */
public class UserInfoBean extends BaseBean<UserInfoBean.ResultBean> {

    public static class ResultBean {
        private String applyCancelTime;
        private String mobile;
        private String nickName;
        private String headImg;

        public String getApplyCancelTime() {
            return applyCancelTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
