/*
 * Models search results: a list named object of packages, each with a title, a package id and a
 * list of image URLs in thirdImgUrl. Every class has getters only, so missing values read as null.
 */
package com.syvodor.chaojibiaoqing.bean.home;

import com.syvodor.chaojibiaoqing.bean.BaseBean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchBean extends BaseBean<SearchBean.ResultBean> {

    public static class ResultBean {
        private List<ObjectBean> object;

        public List<ObjectBean> getObject() {
            return object;
        }

        public static class ObjectBean {
            private String title;
            private String packageId;
            private List<String> thirdImgUrl;

            public String getTitle() {
                return title;
            }

            public String getPackageId() {
                return packageId;
            }

            public List<String> getThirdImgUrl() {
                return thirdImgUrl;
            }
        }
    }
}
