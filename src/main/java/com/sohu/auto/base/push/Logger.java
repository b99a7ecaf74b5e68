/*
 * Formats a message with String.format and writes it to the Android log at debug, verbose or error
 * level, tagged with this class's simple name.
 */
package com.sohu.auto.base.push;

import android.util.Log;

class Logger {

    public static void d(String log, Object... obj) {
        Log.d(Logger.class.getSimpleName(), String.format(log, obj));
    }

    public static void v(String log, Object... obj) {
        Log.v(Logger.class.getSimpleName(), String.format(log, obj));
    }

    public static void e(String log, Object... obj) {
        Log.e(Logger.class.getSimpleName(), String.format(log, obj));
    }

}
