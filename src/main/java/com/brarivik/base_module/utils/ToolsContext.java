package com.brarivik.base_module.utils;

import android.content.Context;

/**
 * Context helpers: dp to px, and string values kept in a named SharedPreferences file.
 */
public class ToolsContext {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The stored value, or null when none is stored. */
    public static String obtainStringValueByKey(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveKeyAndValue(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
