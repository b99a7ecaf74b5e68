package com.sohu.news.ads.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The skip button of the open-screen ad, showing the whole seconds left.
 */
public class SkipView extends TextView {
    private int duration;

    public SkipView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setGravity(Gravity.CENTER);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setSeconds(0);
    }

    /** The ad's length in milliseconds. */
    public void setDuration(int millis) {
        duration = millis;
        setSeconds(millis);
    }

    /** The milliseconds left (at most the duration). */
    public void setSeconds(int millisLeft) {
        int left = duration > 0 ? Math.min(millisLeft, duration) : millisLeft;
        int seconds = (int) Math.ceil(Math.max(0, left) / 1000.0);
        setText(seconds > 0 ? "跳过 " + seconds : "跳过");
    }
}
