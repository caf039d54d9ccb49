/* Stand-in for the Symetia 12-lead ECG SDK (not served): its log, handed on to android.util.Log. */
package com.symetia.ecg.axd.lib.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EcgSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
