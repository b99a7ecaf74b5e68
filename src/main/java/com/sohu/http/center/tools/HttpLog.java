/*
 * Writes the http managers' debug and error lines to Android's log under one tag; a debug line can
 * start with the request it concerns in brackets.
 */
package com.sohu.http.center.tools;

import android.util.Log;

import com.sohu.daylily.http.DaylilyRequest;

/**
 * Log of the http managers.
 */
public class HttpLog {
    private static final String TAG = "daylily";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(DaylilyRequest request, String msg) {
        Log.d(TAG, "[" + request + "] " + msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
