/*
 * Stores a typed list in SharedPreferences as one JSON string and reads it back element by
 * element. The element class is passed in because the list's generic type is not kept.
 */
package com.brarivik.s_ecg_module.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 存取 SharedPreferences 中的列表
 */
public class SPUtils {

    public static <T> List<T> getDataList(Context context, String fileName, String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // A missing key yields an empty list, never null.
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (json != null) {
            Gson gson = new Gson();
            // The stored string must be a JSON array; any other JSON makes getAsJsonArray throw.
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
        }
        return list;
    }

    public static <T> void setDataList(Context context, String fileName, String key, List<T> list) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(list)).apply();
    }
}
