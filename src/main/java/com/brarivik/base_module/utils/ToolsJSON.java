package com.brarivik.base_module.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

/**
 * JSON text to and from objects (Gson).
 */
public class ToolsJSON {
    private static final Gson GSON = new Gson();

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    /** Parses a JSON array into a collection of the given type holding elements of the given type. */
    public static Object parseCollection(String json, Class<?> collectionType, Class<?> elementType) throws JSONException {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(collectionType, elementType).getType());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
