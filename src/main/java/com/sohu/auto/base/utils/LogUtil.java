package com.sohu.auto.base.utils;

/**
 * 日志 (LogUtils 的另一种写法), 只在调试时输出.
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
