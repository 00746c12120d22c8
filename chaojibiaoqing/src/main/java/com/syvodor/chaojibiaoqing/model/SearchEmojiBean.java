/*
 * Carries one search hit: a package's id and title plus the list of image addresses that matched,
 * set and read through plain accessors.
 */
package com.syvodor.chaojibiaoqing.model;

import java.util.List;

/**
 * 搜索结果：一个表情包和它匹配的表情图片地址
 */
public class SearchEmojiBean {

    private String packageId;
    private String title;
    private List<String> thirdImgUrl;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<String> getThirdImgUrl() {
        return thirdImgUrl;
    }

    public void setThirdImgUrl(List<String> thirdImgUrl) {
        this.thirdImgUrl = thirdImgUrl;
    }
}
