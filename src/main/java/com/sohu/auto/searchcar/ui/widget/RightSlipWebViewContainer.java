/*
 * Lets a WebView child keep its taps and vertical scrolling while the container takes over
 * gestures that are mostly horizontal. dispatchTouchEvent records the down point, flags a
 * horizontal slide on move and reports it to the web view through setParentScroll. It clears both
 * on up or cancel, and onInterceptTouchEvent reads the flag. setWebView must be called before any
 * move, up or cancel event arrives.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sohu.auto.base.widget.SHWebView;

/**
 * @desc 横向滑动时拦截触摸事件的WebView容器
 */
public class RightSlipWebViewContainer extends FrameLayout {

    private float           downX;
    private float           downY;
    private float           deltaX;
    private float           deltaY;
    /**
     * Stays true from the first mostly horizontal move until up or cancel, so later vertical moves
     * in the same gesture stay intercepted.
     */
    private boolean         horizontalSlide;

    private SHWebView webView;

    public RightSlipWebViewContainer(Context context) {
        this(context, null);
    }

    public RightSlipWebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSlipWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebView(SHWebView webView) {
        this.webView = webView;
    }


    //这里中断事件会出现几种情况：
    //1.点击不产生移动时 （此时不应该拦截，否则点击事件无法触发）
    //2.移动产生滑动时，无论移动方向，根据情况产生拦截或不拦截事件
    //3.注意重置变量
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = ev.getX() - downX;
                deltaY = ev.getY() - downY;
                // E.g. dx=30, dy=20 gives 1.5 and counts as horizontal, while dx=dy=20 gives 1.0
                // and does not. With dy=0 the float division gives infinity for a nonzero dx,
                // which counts as horizontal. When both are zero it gives NaN, which compares
                // false, so a still tap is not intercepted.
                if (Math.abs(deltaX) / Math.abs(deltaY) > 1.2f) {//避免上下滑动时拦截不该拦截的事件
                    horizontalSlide = true;
                    webView.setParentScroll(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalSlide = false;
                webView.setParentScroll(false);
                break;
        }
        // The flag is updated before this call, so the intercept check in this same dispatch
        // already sees it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (horizontalSlide) {
            // Returning true makes the framework send the child a cancel event and route the rest
            // of the gesture to this container.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
