/*
 * Sends player widget messages to android.util.Log at debug and verbose levels, turning a null
 * message into the text "null" with String.valueOf.
 */
package com.valsaro.player.tools;

import android.util.Log;

/**
 * Debug log of the player widgets.
 */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
