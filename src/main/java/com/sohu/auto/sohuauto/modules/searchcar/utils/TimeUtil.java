/*
 * Formats dates with fixed or caller-given patterns, converts a date string from one pattern to
 * another, and describes how long ago a date was. It also splits milliseconds into larger units
 * and compares two instants by calendar day. The fixed patterns sit in static SimpleDateFormat
 * fields shared by all callers; the other methods build a new formatter on each call. Date parse
 * failures are printed and turned into "" or null instead of being thrown.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import com.sohu.auto.sohuauto.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Use TimeUtil to deal with all Time Problem.
 *
 */
@SuppressWarnings("unused")
public class TimeUtil {


    /**
     * Results of compareDate; SAME_YEAR also covers dates in different years.
     */
    public final static int SAME_YEAR = 0;
    public final static int SAME_MONTH = 1;
    public final static int SAME_DAY = 2;

    /**
     * Millisecond lengths used by format and by the millis2 converters.
     */
    static final Long ONE_DAY = 86400000L;
    static final Long ONE_HOUR = 3600000L;
    static final Long ONE_MINUTE = 60000L;
    static final Long ONE_SECOND = 1000L;

    /**
     * Shared formatters in the default locale and time zone; timeStamp keeps a two-digit year
     * through to the hour.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    static SimpleDateFormat yearSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    static SimpleDateFormat timeStamp = new SimpleDateFormat("yy-MM-dd-HH");

    // 时间戳
    public static String getTimeStamp(Date date) {
        // Dates within the same hour give the same stamp.
        return timeStamp.format(date);
    }

    /**
     * 时间格式转化
     *
     * @param initFormat 需要转化的格式
     * @param endFormat  转化后的格式
     * @param loadTime   时间
     * @return 返回时间
     */
    public static String formatConvert(String initFormat, String endFormat, String loadTime) {
        // Any null or empty argument gives "", and so does a loadTime that cannot be parsed.
        if (StringUtils.isEmpty(initFormat) || StringUtils.isEmpty(endFormat)
                || StringUtils.isEmpty(loadTime)) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat(initFormat);
        Date d = null;
        try {
            d = format.parse(loadTime);
            format = new SimpleDateFormat(endFormat);
            loadTime = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            loadTime = "";
        }
        return loadTime;
    }

    /**
     * 格式化时间
     *
     * @param timeData 时间格式
     * @param time     时间戳
     * @return
     */
    public static String formatTimeData(String timeData, long time) {
        // A time of 0 is treated as unset and gives "" rather than the epoch.
        if (0 == time) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(timeData);

        return format.format(new Date(time));
    }

    /**
     * 根据第一天与现在时间比较得出相距时间
     */
    public static String format(Date time) {
        // untilNow is recomputed in each test. Examples: up to 60000 ms, or any future date, gives
        // the just-now text; 2700000 ms gives 45 minutes; 5400000 ms gives 1 hour because each
        // conversion truncates; exactly 86400000 ms still gives 24 hours.
        Date now_day = new Date(System.currentTimeMillis());
        if (ONE_MINUTE >= untilNow(time)) {
            return "刚刚";
        } else if (ONE_HOUR >= untilNow(time)) {
            return millis2Minute(untilNow(time)) + "分钟前";
        } else if (ONE_DAY >= untilNow(time)) {
            return millis2Hour(untilNow(time)) + "小时前";
        } else if (ONE_DAY >= untilNow(time) - ONE_DAY && Math.floor(untilNow(time) / ONE_DAY) == 1) {
            return "昨天";
        } else if (!yearFormat.format(now_day).equals(yearFormat.format(time))) {
            return yearSimpleDateFormat.format(time);
        }
        return simpleDateFormat.format(time);
    }


    /**
     * 与现在时间的距
     *
     * @param day 第一天
     * @return 离现在多少时间
     */
    public static Long untilNow(Date day) {
        Long nowTime = System.currentTimeMillis();
        // Negative for future dates.
        return nowTime - day.getTime();
    }

    /**
     * 毫秒转为秒
     *
     * @param time 毫秒
     * @return 秒
     */
    public static Long millis2second(Long time) {
        // Truncates, as do the converters built on it: 59999 ms is 59 seconds and 0 minutes.
        return time / ONE_SECOND;
    }

    /**
     * 毫秒转为分
     *
     * @param time 毫秒
     * @return 分
     */
    public static Long millis2Minute(Long time) {
        return millis2second(time) / 60;
    }

    /**
     * 毫秒转为时
     *
     * @param time 毫秒
     * @return 时
     */
    public static Long millis2Hour(Long time) {
        return millis2Minute(time) / 60;
    }

    /**
     * 毫秒转为天
     *
     * @param time 毫秒
     * @return 天
     */
    public static Long millis2Day(Long time) {
        return millis2Hour(time) / 24;
    }


    /**
     * 比较日期
     *
     * @param date_first
     * @param date_second
     * @return
     */
    public static int compareDate(Date date_first, Date date_second) {
        Calendar cal_first = Calendar.getInstance();
        cal_first.setTime(date_first);
        Calendar cal_second = Calendar.getInstance();
        cal_second.setTime(date_second);
        // Compares fields in the default time zone; the same-day test also needs the year and
        // month to match.
        if (cal_first.get(Calendar.YEAR) == cal_second.get(Calendar.YEAR) && cal_first.get(Calendar.MONTH) == cal_second.get(Calendar.MONTH) && cal_first.get(Calendar.DATE) == cal_second.get(Calendar.DATE)) {
            return SAME_DAY;
        } else if (cal_first.get(Calendar.YEAR) == cal_second.get(Calendar.YEAR) && cal_first.get(Calendar.MONTH) == cal_second.get(Calendar.MONTH)) {
            return SAME_MONTH;
        }
        return SAME_YEAR;
    }

    /**
     * 拼接时间
     *
     * @param date_first
     * @param date_second
     * @return
     */
    public static String getTimeRegion(Date date_first, Date date_second) {
        // The same day gives "yyyy.MM.dd  HH:mm~HH:mm"; otherwise the result is "yyyy.MM.dd HH:mm
        // ~  MM.dd HH:mm", with no year on the second date.
        DateFormat dateFormatY = new SimpleDateFormat("yyyy.MM.dd");
        DateFormat dateFormatH = new SimpleDateFormat("HH:mm");
        String timeRegion = dateFormatY.format(date_first);
        if (SAME_DAY == compareDate(date_first, date_second)) {
            timeRegion += "  " + dateFormatH.format(date_first);
            timeRegion += "~" + dateFormatH.format(date_second);
        } else {
            timeRegion += " " + dateFormatH.format(date_first);
            DateFormat dateFormatM = new SimpleDateFormat("MM.dd");
            timeRegion += "  ~  " + dateFormatM.format(date_second);
            timeRegion += " " + dateFormatH.format(date_second);
        }
        return timeRegion;
    }

    public static String getTrimDateStr(String srcDateString) {
        // srcDateString must match "yy-MM-dd HH:mm:ss". The result is year.month.day without zero
        // padding, adding 1 because Calendar.MONTH counts from 0, or null if parsing fails.
        SimpleDateFormat fmt = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        String dataStr = null;
        try {
            Date dateT = fmt.parse(srcDateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateT);
            dataStr = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataStr;
    }

    public static Calendar getCalendarFromStr(String srcDateString) {
        // Null when the string does not match the pattern.
        SimpleDateFormat fmt = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        Calendar cal = null;
        try {
            Date dateT = fmt.parse(srcDateString);
            cal = Calendar.getInstance();
            cal.setTime(dateT);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Both strings must be decimal epoch milliseconds, or parseLong throws. Different years return
     * only the year difference, so the last day of one year against the first day of the next
     * gives 1. Within one year the day-of-year difference is returned, negative when the first
     * date is earlier.
     */
    public static int compareDay(String timeMilliseconds1, String timeMilliseconds2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(Long.parseLong(timeMilliseconds1));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(Long.parseLong(timeMilliseconds2));

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
        // Passes the compared fields to LogUtil.e on every call.
        LogUtil.e("TimeUtil", String.format("compare year1=%s day1=%s year2=%s day2=%s", year1, day1, year2, day2));
        if (year1 != year2) {
            return year1 - year2;
        }
        return day1 - day2;
    }

    public static String currentTimeMills() {
        // Epoch milliseconds as decimal text, the form compareDay parses.
        return "" + System.currentTimeMillis();
    }
}
