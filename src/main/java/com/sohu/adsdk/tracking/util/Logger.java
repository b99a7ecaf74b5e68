package com.sohu.adsdk.tracking.util;

import android.util.Log;

/**
 * Logger for debugging purposes. Will only log if {@link #DEBUG} is <code>true</code>.
 * 
 */
public class Logger {
	/**
	 * Whether log statements should be written to logcat. Only set this to
	 * <code>true</code> for debug/dev purposes.
	 */
	@SuppressWarnings("WeakerAccess")
    public static boolean DEBUG = false;

    /**
     * Every method here is a no-op unless DEBUG is true.
     */
    public static void info(String content){
        if(DEBUG){
            Log.i("TrackingPlugin", content);
        }
    }
	/**
	 * The first argument is used as the logcat tag and the stack trace as the message.
	 */
	public static void error(String content, Throwable throwable){
        if(DEBUG){
			Log.e(content, Log.getStackTraceString(throwable));
        }
    }
    /**
     * Logs under the fixed tag "TrackingPlugin" by going through error().
     */
    public static void exception(Throwable tr){
        error("TrackingPlugin", tr);
    }

	/**
	 * Logs an error to the console.
	 * 
	 * @param message
	 *            The message to log
	 */
	public static void e(String message) {
		if (DEBUG) {
			Log.e("TrackingPlugin", message);
		}
	}

	/**
	 * Logs an error text under the fixed tag.
	 */
	public static void errorLog(String message) {
		e(message);
	}
}
