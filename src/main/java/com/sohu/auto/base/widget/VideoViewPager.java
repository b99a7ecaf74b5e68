/*
 * While setFullScreen(true) is in effect, the pager neither intercepts nor handles touches, so
 * swipes cannot change pages.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Home page ViewPager: cannot be swiped to switch pages while a video is full screen.
 */
public class VideoViewPager extends ViewPager {

    private boolean mFullScreen;

    public VideoViewPager(Context context) {
        super(context);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When full screen, super is never called, so the pager's own drag tracking receives none
        // of these events.
        return !mFullScreen && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mFullScreen && super.onTouchEvent(ev);
    }
}
