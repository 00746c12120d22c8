/*
 * Provides one shared GlideEngine to hand to the photo picker as its ImageEngine.
 */
package com.syvodor.chaojibiaoqing.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 相册的图片加载引擎
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }
}
