package com.sohu.auto.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示: 1 分钟内 "刚刚", 1 小时内 "N分钟前", 24 小时内 "N小时前", 其余显示日期 (今年的省略年份).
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
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.CHINA);
        boolean sameYear = year.format(new Date(now)).equals(year.format(new Date(timestamp)));
        return new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }
}
