/*
 * Models the home reply: a list of function entries plus one banner entry. ListBean gets every
 * field of EmojiHomePageBannerResultBean by inheritance and adds only a setter for jumpUrl, so
 * function entries and the banner share one shape. Flags such as loginFlag and isShow are Strings,
 * so they are compared as text rather than as booleans.
 */
package com.syvodor.chaojibiaoqing.bean.home;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

import java.util.List;

/**
 * 首页功能区和 banner
 */
public class HomeFunctionListBean extends BaseBean<HomeFunctionListBean.ResultBean> {

    public static class ResultBean {
        private List<ListBean> list;
        private EmojiHomePageBannerResultBean emojiHomePageBannerResult;

        public List<ListBean> getList() {
            return list;
        }

        public EmojiHomePageBannerResultBean getEmojiHomePageBannerResult() {
            return emojiHomePageBannerResult;
        }

        public static class ListBean extends EmojiHomePageBannerResultBean {
            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }

        public static class EmojiHomePageBannerResultBean {
            private String title;
            private String jumpType;
            /**
             * Package-private rather than private so that the ListBean subclass in this package
             * can assign it in setJumpUrl.
             */
            String jumpUrl;
            private String loginFlag;
            private String logo;
            private String isShow;

            public String getTitle() {
                return title;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getLoginFlag() {
                return loginFlag;
            }

            public String getLogo() {
                return logo;
            }

            public String getIsShow() {
                return isShow;
            }
        }
    }
}
