package com.brarivik.base_module.utils;

import android.content.Context;

/**
 * dp to px by the screen density.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
