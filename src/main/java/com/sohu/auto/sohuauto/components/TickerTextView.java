/*
 * TextView that counts a number up one step at a time using messages on a Handler. addNum sets the
 * starting value and schedules the first tick. Each tick adds one to baseNum, shows it and
 * reschedules with one fewer step until none remain. flag marks an idle view, and cancel stops a
 * running count at its next tick.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerTextView extends TextView {

    private static final long DEFAULT_DELAY_TIME = 50;
    private int baseNum;

    private long delayTime;

    /**
     * True while idle; any addNum call made while a count runs is ignored.
     */
    private boolean flag = true;

    private boolean cancel;

    /**
     * Created without a Looper, so it handles messages on the thread that built the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // cancel stays set after stopping, so any later run also stops at its first tick until
            // setCancel(false) is called.
            if (cancel) { flag = true; return; }

            switch (msg.what) {
                case 1:
                    // For example, addNum(5, 3, 50) shows 6, 7 and 8 about 50 ms apart. A zero or
                    // negative remaining count ends the run without changing the text.
                    int addNum = (int) msg.obj;
                    if (addNum > 0) {
                        addNum--;
                        baseNum++;
                        setText(baseNum + "");
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, addNum), delayTime);
                    } else {
                        flag = true;
                    }

                    break;
            }
        }
    };

    public TickerTextView(Context context) {
        super(context);
    }

    public TickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addNum(int addNum) {
        addNum(addNum, DEFAULT_DELAY_TIME);
    }

    public void addNum(int addNum, long time) {
        addNum(baseNum, addNum, time);
    }

    public void addNum(int baseNum, int addNum, long time) {
        if (flag) {
            this.baseNum = baseNum;
            delayTime = time;
            int num = baseNum + addNum;

            // With zero delay or zero increment, the final value is shown at once and becomes
            // baseNum, as at the end of a run.
            if (delayTime == 0 || addNum == 0) {
                setBaseNum(num);
            } else {
                flag = false;
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1, addNum), delayTime);
            }
        }
    }

    public void setBaseNum(int baseNum) {
        this.baseNum = baseNum;
        setText(baseNum + "");
    }

    public int getBaseNum() {
        return baseNum;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
