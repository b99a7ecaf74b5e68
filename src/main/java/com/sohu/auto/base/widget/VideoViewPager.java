package com.sohu.auto.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页的 ViewPager: 视频全屏时不能左右滑动切换页面.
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
        return !mFullScreen && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mFullScreen && super.onTouchEvent(ev);
    }
}
