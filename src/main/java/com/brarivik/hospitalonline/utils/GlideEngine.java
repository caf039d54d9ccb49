/*
 * Image loading engine for the picture selector; createGlideEngine makes one instance on the first
 * call and returns that same instance afterwards.
 */
package com.brarivik.hospitalonline.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器的图片加载引擎 (Glide)
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
