/*
 * Works out, from a "year-month" string, how far away the next occurrence of that month is, and
 * when a reminder for it should fire. Only the month number is compared with the current month,
 * taken when the object is built. getCountMonthOrDay sets countType, so getCountType returns null
 * until it has run.
 */
package com.sohu.auto.driverhelperlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 描述:保险工具类（包括包含保险到期月或者到期日的计算，以及通知消息触发时间的计算）
 */
public class CarInsuranceTool {

    private final int BEFOR= 0;
    private final int AFTER= 1;
    private final int IS= 2;
    private String mSetDateString;
    private Calendar mSetDate;
    private Calendar mCurrentDate = Calendar.getInstance();
    private int mCurrentDateYear = mCurrentDate.get(Calendar.YEAR);       //当前年
    private int mCurrentDateMonth = mCurrentDate.get(Calendar.MONTH) + 1; //当前月
    private int mCurrentDateDay = mCurrentDate.get(Calendar.DATE);        //当前日

    private int mSetDateMonth;
    private int endOfCurrentMonth;//本月最后一天
    private String countType;

    /**
     * Expects year and month separated by "-". A malformed string is only printed, which leaves
     * mSetDateMonth at 0, and 0 then compares as earlier than any current month.
     */
    public CarInsuranceTool(String date) {
        this.mSetDateString = date;
        String[] dateArray = mSetDateString.split("-");
        mSetDate = Calendar.getInstance();
        try {
            mSetDate.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]), 1);
            mSetDateMonth = Integer.parseInt(dateArray[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        endOfCurrentMonth = mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH);//本月有多少天
    }

    public static CarInsuranceTool getCarInsuranceTool(String date){
        return new CarInsuranceTool(date);
    }

    public String getCountType() {
        return countType;
    }

    /**
     * Counts months until the set month, wrapping into next year once it has passed: set 3 with
     * current 10 gives 3+12-10 = 5, and set 10 with current 3 gives 7. In the current month it
     * returns the days left instead, e.g. the 12th of a 30-day month gives 18, with countType
     * "day".
     */
    public int getCountMonthOrDay(){
        int count = 0;
        if (compareWithCurrentDate() == BEFOR) {
            count = (mSetDateMonth + 12) - mCurrentDateMonth;
            countType = "month";
        } else if (compareWithCurrentDate() == AFTER) {
            count = mSetDateMonth - mCurrentDateMonth;
            countType = "month";
        } else if (compareWithCurrentDate() == IS) {
            count = endOfCurrentMonth - mCurrentDateDay;
            countType = "day";
        }
        return count;
    }
    /**
     * 比较设定月份在当前月份之前，之后，还是就是当前月份，这里只比较月
     */
    private int compareWithCurrentDate() {
        return mSetDateMonth < mCurrentDateMonth ?
                0 : mSetDateMonth > mCurrentDateMonth ? 1 : 2;
    }

    /**计算返回可用于通知触发时间的Calendar，时间为设定月份1日08:00
     * 0.用户设置的保险时间的月份早于当前时间月份，年份为当前年加一
     * 1.用户设置的保险时间的月份晚于当前时间月份，年份为当前年
     * 2.用户设置的保险时间的月份等于当前时间月份，年份为当前年加一
     * @throws ParseException
     */
    public Calendar getTriggerTime() throws ParseException {
        Calendar triggerTime = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = "";
        // Each case builds "year-month-01 08:00:00" and parses it. With current month 3 in year Y,
        // set month 5 gives "Y-5-01 08:00:00" and set month 3 gives "(Y+1)-3-01 08:00:00"; the MM
        // pattern also reads the single-digit month.
        switch (compareWithCurrentDate()) {
            case BEFOR:
                dateString = (mCurrentDateYear + 1) + "-" + mSetDateMonth;
                triggerTime.setTime(simpleDateFormat.parse(dateString + "-01 08:00:00"));
                break;
            case AFTER:
                dateString = mCurrentDateYear  + "-" + (mSetDateMonth);
                triggerTime.setTime(simpleDateFormat.parse(dateString + "-01 08:00:00"));
                break;
            case IS:
                dateString = (mCurrentDateYear + 1) + "-" + mSetDateMonth;
                triggerTime.setTime(simpleDateFormat.parse(dateString + "-01 08:00:00"));
                break;
        }
        System.out.println(dateString);
        return triggerTime;
    }
}
