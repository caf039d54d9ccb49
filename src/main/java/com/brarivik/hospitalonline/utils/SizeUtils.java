package com.brarivik.hospitalonline.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 尺寸换算, 按应用当前 (AutoSize 适配后) 的屏幕参数
 */
public class SizeUtils {

    /**
     * px 转 sp
     */
    public static int px2sp(float pxValue) {
        DisplayMetrics dm = AutoSizeConfig.getInstance().getApplication() == null
                ? Resources.getSystem().getDisplayMetrics()
                : AutoSizeConfig.getInstance().getApplication().getResources().getDisplayMetrics();
        return (int) (pxValue / dm.scaledDensity + 0.5f);
    }
}
