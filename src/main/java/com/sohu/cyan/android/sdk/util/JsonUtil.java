package com.sohu.cyan.android.sdk.util;

import com.google.gson.Gson;

/**
 * Reads the comment service's JSON answers into the response classes (fields named as in the JSON).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
