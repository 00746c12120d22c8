/*
 * Models a package detail reply holding a title and packageSize; packageSize is an int, so it
 * reads 0 when never set.
 */
package com.syvodor.chaojibiaoqing.bean.home;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

/**
 * 表情包详情
 */
public class PackageEmojiBean extends BaseBean<PackageEmojiBean.ResultBean> {

    public static class ResultBean {
        private String title;
        private int packageSize;

        public String getTitle() {
            return title;
        }

        public int getPackageSize() {
            return packageSize;
        }
    }
}
