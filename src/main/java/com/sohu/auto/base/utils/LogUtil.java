package com.sohu.auto.base.utils;

/**
 * Logging (another form of LogUtils), output only when debugging.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.i(tag, msg);
    }
}
