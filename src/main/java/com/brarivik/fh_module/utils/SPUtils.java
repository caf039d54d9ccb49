/*
 * Wraps SharedPreferences so that each call names its own preferences file, falling back to
 * default_config when that name is null or empty. Scalar writes use apply, which returns before
 * the disk write, while delete uses commit and reports the result. Lists and sets are stored as
 * one Gson JSON array string under a single key. They are rebuilt element by element with the
 * class the caller gives, so elements must be types Gson can map to and from JSON.
 */
package com.brarivik.fh_module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SharedPreferences工具类
 */
public class SPUtils {

    private static final String DEFAULT_CONFIG = "default_config";

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getSP(Context context, String mConfig) {
        SharedPreferences config;
        // TextUtils.isEmpty treats null and "" alike, so both select default_config.
        if (!TextUtils.isEmpty(mConfig)) {
            config = context.getSharedPreferences(mConfig, Context.MODE_PRIVATE);
        } else {
            //默认
            config = context.getSharedPreferences(DEFAULT_CONFIG, Context.MODE_PRIVATE);
        }
        return config;
    }

    /**
     * put数据
     */
    public static void put(Context context, String mConfig, String key, Object value) {
        // Only Integer, String, Boolean, Long and Float are stored. Any other type, including
        // null, falls through, and apply then writes an empty edit, so nothing changes.
        SharedPreferences sp = getSP(context,mConfig);
        SharedPreferences.Editor editor = sp.edit();

        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }

    /**
     * 以下都是get数据
     */

    public static int getInt(Context context, String mConfig, String key) {
        // Missing keys read as -1, so a stored -1 looks the same as absence. getLong below uses
        // the same default.
        return getSP(context,mConfig).getInt(key, -1);
    }

    public static String getString(Context context, String mConfig, String key) {
        // Missing keys return "", which getDataList and getDataSet treat as no stored data.
        return getSP(context,mConfig).getString(key, "");
    }

    public static boolean getBoolean(Context context, String mConfig, String key) {
        return getSP(context,mConfig).getBoolean(key, false);
    }

    public static boolean delete(Context context, String mConfig, String key) {
        SharedPreferences sp = getSP(context, mConfig);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit returns whether the removal was saved. put and clearAll use apply and report
        // nothing.
        return editor.commit();
    }

    public static String getAll(Context context, String mConfig) {
        // Returns the map's toString, a string like {a=1, b=x}. Value types are lost and entry
        // order is not fixed.
        return getSP(context,mConfig).getAll().toString();
    }

    public static boolean contains(Context context, String mConfig, String key) {
        SharedPreferences sp = getSP(context, mConfig);
        return sp.contains(key);
    }

    public static void clearAll(Context context, String mConfig) {
        // Removes every key in the chosen file, not only keys written through this class.
        getSP(context,mConfig).edit().clear().apply();
    }

    public static long getLong(Context context, String mConfig, String key) {
        SharedPreferences sp = getSP(context, mConfig);
        return sp.getLong(key, -1);
    }

    /**
     * 以下都是数据集合的存取
     */
    // 保存List
    public static <T> void setDataList(Context context,String mConfig, String key, List<T> dataList) {
        SharedPreferences sp = getSP(context, mConfig);
        SharedPreferences.Editor editor = sp.edit();
        // A null or empty list returns before any edit, so the value already stored under key is
        // kept rather than cleared.
        if (null == dataList || dataList.size() <= 0) {
            return;
        }

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        // Only this key is replaced; other keys in this config file are kept.
        editor.remove(key);
        editor.putString(key, strJson);
        editor.apply();
    }


    // 获取List
    public static <T> List<T> getDataList(Context context,String mConfig, String key,  Class<T> cls) {
        List<T> dataList = new ArrayList<>();
        String strJson = getString(context,mConfig, key);
        if (TextUtils.isEmpty(strJson)) {
            return dataList;
        }
        Gson gson = new Gson();
        // The stored string must be a JSON array. Each element is converted separately with cls
        // because List<T> loses T at runtime, and Gson would otherwise not know the element type.
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            dataList.add(gson.fromJson(elem, cls));
        }
        return dataList;
    }

    // 保存Set
    public static <T> void setDataSet(Context context,String mConfig, String key,Set<T> dataList) {
        SharedPreferences sp = getSP(context, mConfig);
        SharedPreferences.Editor editor = sp.edit();
        // Same early return as setDataList: a null or empty set leaves the old value in place.
        if (null == dataList || dataList.size() <= 0) {
            return;
        }

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        // Same as setDataList: only this key is replaced; other keys in the config file are kept.
        editor.remove(key);
        editor.putString(key, strJson);
        editor.apply();
    }


    // 获取Set
    public static  <T> Set<T> getDataSet(Context context,String mConfig, String key,  Class<T> cls) {
        // Elements go into a HashSet, so decoded items that are equal collapse into one. For a
        // class without its own equals, every element is kept.
        Set<T> dataSet = new HashSet<>();
        String strJson = getString(context,mConfig, key);
        if (TextUtils.isEmpty(strJson)) {
            return dataSet;
        }
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            dataSet.add(gson.fromJson(elem, cls));
        }
        return dataSet;
    }

}
