package com.sohu.auto.news.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * 读取路由带来的参数: 经 uri 打开时参数是字符串, 直接传 extra 时可能是数值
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
