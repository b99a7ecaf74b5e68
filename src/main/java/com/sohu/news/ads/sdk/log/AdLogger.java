/*
 * Writes the SDK's log lines under one tag; debug and info lines are dropped until setDebug(true),
 * while warning and error lines are written in every case.
 */
package com.sohu.news.ads.sdk.log;

import android.util.Log;

/**
 * Log of the ad SDK; debug and info lines only while debug is on.
 */
public class AdLogger {
    private static final String TAG = "NewsAdSdk";
    /**
     * Static, so one switch covers the whole process.
     */
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * The log-prefixed methods only forward, so they follow the same switch.
     */
    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void printException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
