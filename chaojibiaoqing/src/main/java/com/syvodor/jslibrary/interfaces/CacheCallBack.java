/*
 * Supplies the class, group, per-item id and count used for caching list data.
 */
package com.syvodor.jslibrary.interfaces;

/**
 * 列表缓存的回调：缓存的类、分组、每项的 id 和数量
 */
public interface CacheCallBack<T> {
    Class<T> getCacheClass();

    String getCacheGroup();

    String getCacheId(T data);

    int getCacheCount();
}
