/*
 * Shows a live countdown to a deadline as separate day, hour, minute and second digit views, or an
 * "over" message once time has run out. setTimer builds and starts an Android CountDownTimer. Its
 * onTick splits the remaining milliseconds into units, writes each digit into its own TextView,
 * and hides leading zero digits together with their unit labels. Its onFinish swaps the digit area
 * for the over text. The unit constants and digit fields are shared state rewritten on every tick,
 * and stopTimer cancels the timer that setTimer most recently stored.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.Calendar;

public class CountDownTimerView extends LinearLayout {

    private static final String TAG = "CountDownTimerView";

    private Context mContext;
    private View mView;
    private TextView mTextDay, mTextHour, mTextMin, mTextSec, mTextOver;
    private LinearLayout mAreaTimer;
    private TextView mNumDay1, mNumDay2, mNumDay3, mNumHour1, mNumHour2, mNumMin1, mNumMin2, mNumSec1, mNumSec2;

    public CountDownTimerView(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Passing true attaches the inflated layout to this view and returns this view, so the
        // lookups below search its new children.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_count_down_timer, this, true);
        mTextDay = (TextView) mView.findViewById(R.id.text_day);
        mTextHour = (TextView) mView.findViewById(R.id.text_hour);
        mTextMin = (TextView) mView.findViewById(R.id.text_min);
        mTextSec = (TextView) mView.findViewById(R.id.text_sec);
        mTextOver = (TextView) mView.findViewById(R.id.text_over);
        mAreaTimer = (LinearLayout) mView.findViewById(R.id.area_timer);
        mNumDay1 = (TextView) mView.findViewById(R.id.num_day_1);
        mNumDay2 = (TextView) mView.findViewById(R.id.num_day_2);
        mNumDay3 = (TextView) mView.findViewById(R.id.num_day_3);
        mNumHour1 = (TextView) mView.findViewById(R.id.num_hour_1);
        mNumHour2 = (TextView) mView.findViewById(R.id.num_hour_2);
        mNumMin1 = (TextView) mView.findViewById(R.id.num_min_1);
        mNumMin2 = (TextView) mView.findViewById(R.id.num_min_2);
        mNumSec1 = (TextView) mView.findViewById(R.id.num_sec_1);
        mNumSec2 = (TextView) mView.findViewById(R.id.num_sec_2);
    }

    private CountDownTimer timer;

    /**
     * Millisecond sizes of each unit; onTick divides by the larger unit's remainder to isolate
     * each smaller one.
     */
    long nd = 1000 * 24 * 60 * 60;// 一天的毫秒
    long nh = 1000 * 60 * 60;// 一小时的毫秒
    long nm = 1000 * 60;// 一分钟的毫秒
    long ns = 1000;// 一秒钟的毫秒
    /**
     * Scratch values overwritten on every tick: whole units first, then their single digits
     * (hundreds, tens and units for days; tens and units for the rest).
     */
    long day = 0, hour = 0, min = 0, sec = 0;
    int day1 = 0, day2 = 0, day3 = 0, hour1 = 0, hour2 = 0, min1 = 0, min2 = 0, sec1 = 0, sec2 = 0;

    public void setTimer(Calendar deadLine, long tickTime) {

        // The duration is fixed from the deadline minus the current time at the moment setTimer
        // runs; tickTime is the interval in milliseconds between onTick calls.
        timer = new CountDownTimer(deadLine.getTimeInMillis() - System.currentTimeMillis(), tickTime) {
            public void onTick(long millisUntilFinished) {

                // Example: 90,061,000 ms gives day 1; the remainder of 3,661,000 gives hour 1,
                // then min 1 and sec 1.
                day = millisUntilFinished / nd;// 计算差多少天
                hour = millisUntilFinished % nd / nh;// 计算差多少小时
                min = millisUntilFinished % nh / nm;// 计算差多少分钟
                sec = millisUntilFinished % nm / ns;// 计算差多少秒

                if (millisUntilFinished > 0) {
                    mTextOver.setVisibility(View.GONE);
                    mAreaTimer.setVisibility(View.VISIBLE);

                    if (day > 99)
                        day = 99;
                    // The cast binds to day before dividing, so these are integer digit splits;
                    // for example, day 1 gives day1 0, day2 0 and day3 1.
                    day1 = (int) day / 100;
                    day2 = (int) day % 100 / 10;
                    day3 = (int) day % 10;
                    hour1 = (int) hour / 10;
                    hour2 = (int) hour % 10;
                    min1 = (int) min / 10;
                    min2 = (int) min % 10;
                    sec1 = (int) sec / 10;
                    sec2 = (int) sec % 10;

                    LogUtil.d(TAG, "" + day1 + day2 + day3 + "天" + hour1 + hour2 + "时" + min1 + min2 + "分" + sec1 + sec2 + "秒");

                    mNumDay1.setText(day1 + "");
                    mNumDay2.setText(day2 + "");
                    mNumDay3.setText(day3 + "");
                    mNumHour1.setText(hour1 + "");
                    mNumHour2.setText(hour2 + "");
                    mNumMin1.setText(min1 + "");
                    mNumMin2.setText(min2 + "");
                    mNumSec1.setText(sec1 + "");
                    mNumSec2.setText(sec2 + "");

                    // Each digit is hidden while it and every larger unit are zero, so leading
                    // zeros drop out; with 5 s left, only mNumSec2 and mTextSec remain visible.
                    if (day1 == 0) {
                        mNumDay1.setVisibility(View.GONE);
                    } else {
                        mNumDay1.setVisibility(View.VISIBLE);
                    }

                    if (day2 == 0 && day1 == 0) {
                        mNumDay2.setVisibility(View.GONE);
                    } else {
                        mNumDay2.setVisibility(View.VISIBLE);
                    }

                    if (day3 == 0 && day == 0) {
                        mNumDay3.setVisibility(View.GONE);
                        mTextDay.setVisibility(View.GONE);
                    } else {
                        mNumDay3.setVisibility(View.VISIBLE);
                        mTextDay.setVisibility(View.VISIBLE);
                    }

                    if (hour == 0) {
                        mTextHour.setVisibility(View.GONE);
                    } else {
                        mTextHour.setVisibility(View.VISIBLE);
                    }

                    if (hour1 == 0 && day == 0) {
                        mNumHour1.setVisibility(View.GONE);
                    } else {
                        mNumHour1.setVisibility(View.VISIBLE);
                    }

                    // A unit label is hidden together with its units digit only when the whole
                    // remaining time down to that unit is zero.
                    if (hour2 == 0 && day == 0 && hour == 0) {
                        mNumHour2.setVisibility(View.GONE);
                        mTextHour.setVisibility(View.GONE);
                    } else {
                        mNumHour2.setVisibility(View.VISIBLE);
                        mTextHour.setVisibility(View.VISIBLE);
                    }

                    if (min1 == 0 && day == 0 && hour == 0) {
                        mNumMin1.setVisibility(View.GONE);
                    } else {
                        mNumMin1.setVisibility(View.VISIBLE);
                    }

                    if (min2 == 0 && day == 0 && hour == 0 && min == 0) {
                        mNumMin2.setVisibility(View.GONE);
                        mTextMin.setVisibility(View.GONE);
                    } else {
                        mNumMin2.setVisibility(View.VISIBLE);
                        mTextMin.setVisibility(View.VISIBLE);
                    }

                    if (sec1 == 0 && day == 0 && hour == 0 && min == 0) {
                        mNumSec1.setVisibility(View.GONE);
                    } else {
                        mNumSec1.setVisibility(View.VISIBLE);
                    }

                    if (sec2 == 0 && day == 0 && hour == 0 && min == 0 && sec == 0) {
                        mNumSec2.setVisibility(View.GONE);
                        mTextSec.setVisibility(View.GONE);
                    } else {
                        mNumSec2.setVisibility(View.VISIBLE);
                        mTextSec.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-positive remaining time shows the same finished state as onFinish.
                    mTextOver.setVisibility(View.VISIBLE);
                    mAreaTimer.setVisibility(View.GONE);
                }
            }

            // Runs once the duration has elapsed; it shows the over text and hides the digit area.
            public void onFinish() {
                mTextOver.setVisibility(View.VISIBLE);
                mAreaTimer.setVisibility(View.GONE);
            }
        };
        timer.start();

    }

    /**
     * timer stays null until setTimer has run once.
     */
    public void stopTimer(){
        if(timer != null)
            timer.cancel();
    }
}
