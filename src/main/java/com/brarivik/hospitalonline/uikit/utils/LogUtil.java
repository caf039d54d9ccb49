/*
 * Thin static wrappers that pass a tag and message straight to Android's info and error logs.
 */
package com.brarivik.hospitalonline.uikit.utils;

import android.util.Log;

/**
 * 日志 (tag, msg)
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
