/*
 * Turns an epoch-millisecond timestamp into a relative label, measured against the device clock.
 */
package com.sohu.auto.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time display: within 1 minute "刚刚", within 1 hour "N分钟前", within 24 hours "N小时前", otherwise the date (year left out for this year).
 */
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeFormatter() {
    }

    public static String formatTime(Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Each branch requires diff >= 0, so a timestamp in the future falls through to the date
        // format. Integer division truncates: 90 000 ms ago gives "1分钟前", and 7 200 000 ms ago
        // gives "2小时前".
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.CHINA);
        // Years are compared as formatted strings in the default time zone. Last December's
        // timestamp shown in January therefore gets the full yyyy-MM-dd form.
        boolean sameYear = year.format(new Date(now)).equals(year.format(new Date(timestamp)));
        return new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }
}
