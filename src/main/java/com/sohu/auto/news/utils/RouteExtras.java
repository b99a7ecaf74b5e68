package com.sohu.auto.news.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the parameters the router brings: strings when opened by uri, possibly numbers when passed as extras directly
 */
public class RouteExtras {

    private RouteExtras() {
    }

    public static long getLong(Intent intent, String key, long defaultValue) {
        Bundle extras = intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
