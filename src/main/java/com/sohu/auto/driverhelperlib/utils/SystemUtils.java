package com.sohu.auto.driverhelperlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of a time in milliseconds.
 */
public class SystemUtils {

    public static String getDateString(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
