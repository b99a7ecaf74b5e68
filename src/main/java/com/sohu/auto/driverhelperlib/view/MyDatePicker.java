/*
 * Lays out three equal-width PickerViews labelled year, month and day, and keeps the chosen date
 * in the year, month and day fields. Each picker's listener updates its field when a drag ends. A
 * year or month change rebuilds the day list through updateDays, which also clamps the day. Years
 * run only from FIRST_YEAR to the current year.
 */
package com.sohu.auto.driverhelperlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day picker made of three PickerViews, starting on today. The month is 1 to 12;
 * the day list follows the month and leap years.
 */
public class MyDatePicker extends LinearLayout {

    private static final int FIRST_YEAR = 1990;

    private final PickerView yearPicker;
    private final PickerView monthPicker;
    private final PickerView dayPicker;
    private int year;
    private int month;
    private int day;

    public MyDatePicker(Context context) {
        this(context, null);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context, "年");
        monthPicker = addPicker(context, "月");
        dayPicker = addPicker(context, "日");

        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar months are 0-based, so January (0) is stored as 1.
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);

        yearPicker.setData(numbers(FIRST_YEAR, year));
        // setData selects the middle entry, so the current value is selected after it; today's
        // year is the last entry.
        yearPicker.setSelected(String.valueOf(year));
        monthPicker.setData(numbers(1, 12));
        monthPicker.setSelected(String.valueOf(month));
        updateDays();

        yearPicker.setOnSelectListener(text -> {
            year = Integer.parseInt(text);
            updateDays();
        });
        monthPicker.setOnSelectListener(text -> {
            month = Integer.parseInt(text);
            updateDays();
        });
        dayPicker.setOnSelectListener(text -> day = Integer.parseInt(text));
    }

    private PickerView addPicker(Context context, String lable) {
        PickerView picker = new PickerView(context);
        picker.setLable(lable);
        // Width 0 with weight 1 gives each of the three pickers a third of the row.
        addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** Keeps the day within the month, e.g. 31 becomes 28 when February of a common year is picked. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops today's day and time fields, so only the year and month set next count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Days in the month: for example, 29 for February 2024 and 28 for February 2023.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.min(day, max);
        dayPicker.setData(numbers(1, max));
        dayPicker.setSelected(String.valueOf(day));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
