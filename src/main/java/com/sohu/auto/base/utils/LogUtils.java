package com.sohu.auto.base.utils;

import android.util.Log;

import com.sohu.auto.base.config.DebugConfig;

/**
 * 日志工具: 只在 DebugConfig.DEBUG 时输出. tag 可以是字符串或类 (取类的简单名).
 */
public class LogUtils {

    private LogUtils() {
    }

    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return String.valueOf(tag);
    }

    public static void d(Object tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(Object tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }
}
