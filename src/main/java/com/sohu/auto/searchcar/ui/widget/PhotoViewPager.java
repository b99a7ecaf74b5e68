package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager holding PhotoViews. On pinch zoom, the ViewPager intercepting the touch throws IllegalArgumentException
 * (pointerIndex out of range); here the exception is swallowed and this event not intercepted.
 * startX/startY record where this gesture went down, for callers to judge the swipe distance.
 */
public class PhotoViewPager extends ViewPager {

    public float startX;
    public float startY;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
