/*
 * Multiplies dp by the display density and adds 0.5 before truncating, so 10 dp at density 1.5
 * gives 15 px.
 */
package com.brarivik.base_module.utils;

import android.content.Context;

/**
 * dp 与 px 的换算 (四舍五入)
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
