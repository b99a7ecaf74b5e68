/*
 * Logs msg at debug level, followed by a dash and the current time as minutes, seconds and
 * milliseconds, e.g. "load-05:12 345".
 */
package com.sohu.auto.sohuauto.modules.rexxar;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class RexxarRunTime {
    static SimpleDateFormat sdf = new SimpleDateFormat("mm:ss SSS");

    public static void showTime(String msg){
        Date date = new Date();
        Timber.d(msg+"-"+sdf.format(date));
    }

}
