/*
 * Stores strings, ints and booleans in one private preferences file, app_sp_config, using the
 * context held in SDKUtils.mContext. Every read and write first checks that context. When it is
 * null, reads return the caller's default and writes or removals are dropped without notice.
 * Writes use commit, so each call waits until the value is saved to disk.
 */
package com.brarivik.fh_module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarivik.base_module.SDKUtils;

/**
 * SharedPreferences工具类
 */

public class SPTools {
    private final static String SP_FILE = "app_sp_config";

    private static Context getContext(){
        return SDKUtils.mContext;
    }

    /**
     * Returns an empty string when the key is absent or the context is not yet set.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        if ( null != getContext()) {
            return getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(key, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Each put opens its own editor and commits it at once. The commit result is discarded, so a
     * failed save is not reported to the caller.
     */
    public static void putString(String key, String value) {
        if (null != getContext()) {
            SharedPreferences.Editor sp = getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
            sp.putString(key, value);
            sp.commit();
        }
    }

    /**
     * Returns 0 for an absent key, so with this overload a stored 0 cannot be told apart from a
     * missing one.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        if ( null != getContext()) {
            return getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        if (null != getContext()) {
            SharedPreferences.Editor sp = getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
            sp.putInt(key, value);
            sp.commit();
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if ( null != getContext()) {
            return getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void putBoolean(String key, boolean value) {
        if (null != getContext()) {
            SharedPreferences.Editor sp = getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
            sp.putBoolean(key, value);
            sp.commit();
        }
    }

    /**
     * Null or empty keys are ignored here. The getters and putters pass any key through.
     */
    public static void removeKey(String key) {
        if (null != getContext() && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor sp = getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
            sp.remove(key);
            sp.commit();
        }
    }

}
