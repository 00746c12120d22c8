/*
 * Models a reply whose result wraps a list named object, each entry an emoji id and image URL;
 * there are only getters, so a missing list or field reads as null.
 */
package com.syvodor.chaojibiaoqing.bean.home;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

import java.util.List;

/**
 * 表情包里的表情
 */
public class EmojiInfoListBean extends BaseBean<EmojiInfoListBean.ResultBean> {

    public static class ResultBean {
        private List<ObjectBean> object;

        public List<ObjectBean> getObject() {
            return object;
        }

        public static class ObjectBean {
            private String emojiId;
            private String url;

            public String getEmojiId() {
                return emojiId;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
