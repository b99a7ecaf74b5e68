/*
 * Thin wrapper over android.util.Log: v, d and i write only when BuildConfig.DEBUG is true, while
 * e always writes; String.valueOf turns a null message into the text "null".
 */
package com.sohu.auto.sohuauto.utils;

import android.util.Log;

import com.sohu.auto.sohuauto.BuildConfig;

/**
 * Logging: output only in debug builds; error logs are always output.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
