package com.brarivik.fh_module.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 对象与 JSON 文字的互换 (Gson); 文字不合格式时为 null
 */
public class JsonTools {
    private static final Gson GSON = new Gson();

    public static String bean2Json(Object bean) {
        return GSON.toJson(bean);
    }

    public static Object json2BeanObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
