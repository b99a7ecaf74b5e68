package com.sohu.auto.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Title bar fading in as the page scrolls: as the scroll goes from 0 to offset, the title bar background goes from transparent to white.
 */
public class HeaderController {

    private final Activity mActivity;
    private View mHeader;
    private int mOffset = 1;

    public HeaderController(Activity activity) {
        mActivity = activity;
    }

    public void attach(View header) {
        mHeader = header;
        onScroll(0);
    }

    public void setOffset(int offset) {
        mOffset = Math.max(1, offset);
    }

    public void onScroll(int scrollY) {
        if (mHeader == null) {
            return;
        }
        float fraction = Math.min(1f, Math.max(0f, scrollY / (float) mOffset));
        int alpha = (int) (fraction * 255);
        mHeader.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        StatusBarUtils.setLightMode(mActivity, fraction > 0.5f);
    }
}
