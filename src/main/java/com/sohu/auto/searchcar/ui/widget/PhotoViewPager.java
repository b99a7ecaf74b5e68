package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 装 PhotoView 的 ViewPager. 双指缩放时 ViewPager 拦截触摸会抛 IllegalArgumentException
 * (pointerIndex out of range), 这里吞掉该异常, 不拦截这次事件.
 * startX/startY 记下本次手势按下的位置, 供外部判断滑动距离.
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
