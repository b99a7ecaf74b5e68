/*
 * Formats times for display: a timestamp by pattern, a relative publish time for news items, and a
 * video duration as minutes and seconds or as hours, minutes and seconds.
 */
package com.sohu.auto.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {

    public static final String SDF_YYYY_MM_DD_HH_MM = "yyyy.MM.dd HH:mm";
    public static final String SDF_YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 日期格式化
     *
     * @param when
     * @return
     */
    public static String formatDate(long when, String formatStr) {
        // A new SimpleDateFormat is built on each call, in the default locale and time zone, so no
        // formatter instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = new Date(when);
        return sdf.format(date);
    }

    public static String getNewsShowTime(Long pushAt) {
        String newsShowTime = "";
        if (pushAt != null) {
            Long now = System.currentTimeMillis();
            Long cha = now - pushAt;
            // Bands are by elapsed milliseconds: 90000 gives "1分钟前", 3600000 gives "1小时前", and
            // anything from 24 up to 48 hours gives "昨天" whatever the calendar day. A pushAt in
            // the future makes cha negative and shows "刚刚".
            if (cha < 60000) { // 1分钟
                newsShowTime = "刚刚";
            } else if (cha / 1000 < 60 * 60) { // 1小时
                newsShowTime = (cha / (60 * 1000)) + "分钟前";
            } else if (cha / 1000 < 24 * 60 * 60) { // 24小时
                newsShowTime = (cha / (60 * 60 * 1000)) + "小时前";
            } else if (cha / 1000 < 2 * 24 * 60 * 60) { // 2天
                newsShowTime = "昨天";
            } else {
                newsShowTime = formatDate(pushAt, "MM月dd日");
            }
        }
        return newsShowTime;
    }

    /**
     * 格式化视频播放时长( **:**或**:**:**)
     * 不足1小时时省略小时部分
     *
     * @param videoDuration
     * @return
     */
    public static String formatVideoDuration(int videoDuration) {
        int format = videoDuration;
        int sec = format % 60;
        int minute = (format / 60) % 60;
        int hour = format / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        // 3725 seconds gives hour 1, minute 2, sec 5 and "01:02:05"; 125 seconds gives "02:05".
        return hour == 0 ? mFormatter.format("%02d:%02d", minute, sec).toString() : mFormatter.format(
                "%02d:%02d:%02d", hour, minute, sec).toString();
    }
}
