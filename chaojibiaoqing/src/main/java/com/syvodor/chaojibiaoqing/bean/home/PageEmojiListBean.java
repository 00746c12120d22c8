/*
 * Models one page of emoji packages: result holds a list named object whose entries give a title,
 * a package id, preview emoji URLs and a package size. Unlike most beans here, ObjectBean has
 * setters, so code can build or edit entries itself as well as read parsed ones.
 */
package com.syvodor.chaojibiaoqing.bean.home;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

import java.util.List;

/**
 * 分页的表情包列表
 */
public class PageEmojiListBean extends BaseBean<PageEmojiListBean.ResultBean> {

    public static class ResultBean {
        private List<ObjectBean> object;

        public List<ObjectBean> getObject() {
            return object;
        }

        public static class ObjectBean {
            private String title;
            private String packageId;
            /**
             * setEmojiUrls stores the caller's list without copying it.
             */
            private List<String> emojiUrls;
            /**
             * An int, so an entry without a size reads 0 rather than null.
             */
            private int packageSize;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPackageId() {
                return packageId;
            }

            public void setPackageId(String packageId) {
                this.packageId = packageId;
            }

            public List<String> getEmojiUrls() {
                return emojiUrls;
            }

            public void setEmojiUrls(List<String> emojiUrls) {
                this.emojiUrls = emojiUrls;
            }

            public int getPackageSize() {
                return packageSize;
            }

            public void setPackageSize(int packageSize) {
                this.packageSize = packageSize;
            }
        }
    }
}
