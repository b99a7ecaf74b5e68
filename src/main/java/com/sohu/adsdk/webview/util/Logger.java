/*
 * Logs exception stack traces at error level, under a given tag or the default one, and only while
 * the static debugEnabled flag is true.
 */
package com.sohu.adsdk.webview.util;

import android.util.Log;

public class Logger {

    private static boolean debugEnabled = false;

    /**
     * 打印exceptionlog
     */
    public static void logException(Exception exception) {
        logExceptionWithTag("SOHUWEBVIEW", exception);
    }

    /**
     * 打印exceptionlog
     */
    public static void logExceptionWithTag(String tag, Exception e) {

        if (debugEnabled) {
            Log.e(tag, Log.getStackTraceString(e));
        }

    }

}
