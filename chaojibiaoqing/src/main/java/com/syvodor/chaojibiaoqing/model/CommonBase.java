/*
 * Mirrors the base configuration reply: returnCode beside a result that groups version info,
 * banner items and hot search words. Every level has getters and setters, so it can be filled by a
 * parser or built in code. The nested types are static, so each can be created without an outer
 * instance.
 */
package com.syvodor.chaojibiaoqing.model;

import java.util.List;

/**
 * 基础配置（/emoji/common/base 的应答）：版本信息、轮播图和热门搜索词
 */
public class CommonBase {

    /**
     * A String, so any check against expected codes is a text comparison.
     */
    private String returnCode;
    /**
     * Null when the reply has no result, so check it before reading versionInfoVo or the lists.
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

        /**
         * Null when the reply omits version info; forceUp and linkUrl are reachable only through
         * it.
         */
        private VersionInfoVoBean versionInfoVo;
        private List<BannerInfoResultsBean> bannerInfoResults;
        /**
         * Plain search words, kept in the order the reply gives them.
         */
        private List<String> hotSearchList;

        public VersionInfoVoBean getVersionInfoVo() {
            return versionInfoVo;
        }

        public void setVersionInfoVo(VersionInfoVoBean versionInfoVo) {
            this.versionInfoVo = versionInfoVo;
        }

        public List<BannerInfoResultsBean> getBannerInfoResults() {
            return bannerInfoResults;
        }

        public void setBannerInfoResults(List<BannerInfoResultsBean> bannerInfoResults) {
            this.bannerInfoResults = bannerInfoResults;
        }

        public List<String> getHotSearchList() {
            return hotSearchList;
        }

        public void setHotSearchList(List<String> hotSearchList) {
            this.hotSearchList = hotSearchList;
        }

        /**
         * 版本信息：forceUp 为强制更新，linkUrl 为下载页
         */
        public static class VersionInfoVoBean {

            /**
             * A String, so comparing it with the installed version is left to the caller.
             */
            private String version;
            private String content;
            /**
             * A primitive boolean, so a reply without forceUp reads as false, never null.
             */
            private boolean forceUp;
            private String linkUrl;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isForceUp() {
                return forceUp;
            }

            public void setForceUp(boolean forceUp) {
                this.forceUp = forceUp;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }

        /**
         * 轮播图：type 为 PACKAGE（value 是表情包 id）、LINK_SAFARI 或 LINK（value 是网址）
         */
        public static class BannerInfoResultsBean {

            private String imgUrl;
            private String type;
            private String value;
            private String name;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
