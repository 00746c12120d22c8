/*
 * Pairs an emoji id with its image URL; both are final and set only in the constructor.
 */
package com.syvodor.chaojibiaoqing.bean.collect;

/**
 * 一个收藏（或作品）：表情 id 和图片地址
 */
public class CollectBean {
    private final String id;
    private final String url;

    public CollectBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
