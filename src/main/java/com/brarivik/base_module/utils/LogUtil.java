/*
 * A static wrapper around android.util.Log that drops every message unless isDebug is true. It
 * starts false, so nothing is logged until init(true) is called or the public field is set. The
 * one-argument methods use the fixed module tag, and the two-argument ones use the caller's tag.
 */
package com.brarivik.base_module.utils;

import android.util.Log;

public class LogUtil {

    /**
     * 输出调试使用
     */
    public static boolean isDebug = false;
    private static final String TAG = "BaseModule";

    /**
     * 禁止实力化
     */
    private LogUtil() {
        // Throwing here also stops instances being made through reflection, not only through plain
        // constructor calls.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 设置输出调试
     *
     * @param isDebug true现实 false不显示
     */
    public static void init(boolean isDebug) {
        // This writes the same public field the log methods read, so the change applies to every
        // later call.
        LogUtil.isDebug = isDebug;
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }
}
