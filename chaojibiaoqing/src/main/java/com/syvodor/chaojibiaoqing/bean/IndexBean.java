/*
 * Models the personal center index reply as nested result types. ResultBean holds a free-activity
 * section, whose areas each carry a logo and a jump type, and a list of service entries, each with
 * a title, a logo and a jump URL. Every class exposes getters only, so nothing in this file writes
 * the fields, and readers must handle null for any section missing from the data.
 */
package com.syvodor.chaojibiaoqing.bean;

import java.util.List;

/**
 * 个人中心首页：活动区和更多服务
 */
public class IndexBean extends BaseBean<IndexBean.ResultBean> {

    public static class ResultBean {
        private PersonalFreeVosBean personalFreeVos;
        private List<PersonalServiceVosBean> personalServiceVos;

        public PersonalFreeVosBean getPersonalFreeVos() {
            return personalFreeVos;
        }

        public List<PersonalServiceVosBean> getPersonalServiceVos() {
            return personalServiceVos;
        }

        public static class PersonalFreeVosBean {
            private List<PersonalAreaVosBean> personalAreaVos;

            public List<PersonalAreaVosBean> getPersonalAreaVos() {
                return personalAreaVos;
            }

            public static class PersonalAreaVosBean {
                private String logo;
                /**
                 * Kept as a plain String, not an enum, so any value in the data passes through
                 * unchanged.
                 */
                private String jumpType;

                public String getLogo() {
                    return logo;
                }

                public String getJumpType() {
                    return jumpType;
                }
            }
        }

        public static class PersonalServiceVosBean {
            private String title;
            private String logo;
            private String jumpUrl;

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
