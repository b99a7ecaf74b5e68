package com.sohu.auto.base.utils;

import android.util.Log;

import com.sohu.auto.base.config.DebugConfig;

/**
 * Logging tool: outputs only when DebugConfig.DEBUG. The tag may be a string or a class (its simple name is taken).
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
