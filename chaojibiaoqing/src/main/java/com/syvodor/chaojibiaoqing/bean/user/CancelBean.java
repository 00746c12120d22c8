/*
 * Models an account cancellation reply: result gives the apply time and mobile, both kept as raw
 * Strings.
 */
package com.syvodor.chaojibiaoqing.bean.user;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 注销申请
 */
public class CancelBean extends BaseBean<CancelBean.ResultBean> {

    public static class ResultBean {
        private String applyTime;
        private String mobile;

        public String getApplyTime() {
            return applyTime;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
