/*
 * Thin wrappers over android.util.Log that print only while the static isDebug flag is true; since
 * it starts false, nothing is logged until other code sets it. Calls without a tag use one fixed
 * shared tag.
 */
package com.brarivik.hospitalonline.utils;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug;

    /**
     * Throwing here blocks instantiation even through reflection, as the class only holds static
     * helpers.
     */
    private LogUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String TAG = "hopital_online_wdrm";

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
