package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.content.res.Resources;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 尺寸换算
 */
public class SizeUtils {

    private SizeUtils() {
    }

    /** Pixels to sp at the device's font scale. */
    public static int px2sp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The design's mm units to pixels (AutoSize). */
    public static int mm2px(Context context, float mm) {
        return AutoSizeUtils.mm2px(context, mm);
    }
}
