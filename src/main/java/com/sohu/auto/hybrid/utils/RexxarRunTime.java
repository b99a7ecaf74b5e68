/*
 * Logs a label with the current minutes, seconds and milliseconds, for rough timing between calls.
 */
package com.sohu.auto.hybrid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class RexxarRunTime {
    static SimpleDateFormat sdf = new SimpleDateFormat("mm:ss SSS");
    public static void showTime(String s) {
        Timber.d(s + "-" + sdf.format(new Date()));
    }
}
