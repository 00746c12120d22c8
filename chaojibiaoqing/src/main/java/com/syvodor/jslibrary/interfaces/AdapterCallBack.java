/*
 * Lets a list screen create its adapter once and refresh it on later data.
 */
package com.syvodor.jslibrary.interfaces;

/**
 * 列表界面创建和刷新适配器的回调
 */
public interface AdapterCallBack<A> {
    A createAdapter();

    void refreshAdapter();
}
