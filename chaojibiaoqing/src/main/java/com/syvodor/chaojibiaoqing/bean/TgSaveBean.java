/*
 * Keeps a submission's title, description and URL list, all fixed by the constructor; the list
 * reference is stored as given, so later changes by the caller show through getUrlList.
 */
package com.syvodor.chaojibiaoqing.bean;

import java.util.List;

/**
 * 本地保存的一次投稿
 */
public class TgSaveBean {
    private final String title;
    private final String desc;
    private final List<String> urlList;

    public TgSaveBean(String title, String desc, List<String> urlList) {
        this.title = title;
        this.desc = desc;
        this.urlList = urlList;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrlList() {
        return urlList;
    }
}
