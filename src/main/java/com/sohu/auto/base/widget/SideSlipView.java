/*
 * Panel container that slides its first child in from the right edge and back out by changing its
 * scroll offset. It starts scrolled to minus the screen width, which pushes the content one screen
 * to the right. show and hide animate between that offset and 0 with a Scroller, and computeScroll
 * advances it on each frame. A horizontal drag to the right moves the panel, and on release it
 * snaps open or hides.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SideSlipView extends FrameLayout {

    private Scroller mScroller;
    private float startX = 0;
    private float startY = 0;
    private int mScreenWidth;
    /**
     * Looked up lazily, because children are not yet attached while the constructors run.
     */
    private View childView;
    private boolean isShow = false;
    private OnStateChangeListener onStateChangeListener;

    public SideSlipView(Context context) {
        super(context);
        initView(context);
    }

    public SideSlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mScroller = new Scroller(context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        scrollTo(-mScreenWidth, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (childView == null) {
            childView = getChildAt(0);
        }
        int[] location = new int[2];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                childView.getLocationOnScreen(location);
                // A down to the left of the child, over the uncovered area, is declined, so this
                // view gets no more of that gesture.
                if (startX < location[0]) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moveX is negative when the finger moves right; only drags more horizontal than
                // vertical move the panel, shifting it right by the drag distance.
                float moveX = startX - event.getX();
                float moveY = startY - event.getY();
                // 左右滑动，不上下滑动
                if (moveX < 0 && Math.abs(moveX) > Math.abs(moveY)) {
                    scrollTo((int) moveX, 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                childView.getLocationOnScreen(location);
                // If the child's left edge is left of mid-screen, the panel jumps open with no
                // animation; otherwise it animates out.
                if ((location[0] < mScreenWidth / 2)) {
                    scrollTo(0, 0);
                } else {
                    hideView();
                }
                break;
        }
        return true;
    }

    public void show() {
        if (!isShow) {
            showView();
        }
    }

    public void hide() {
        if (isShow) {
            hideView();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    private void showView() {
        int[] location = new int[2];
        // isShow is set, and the listener told, when the animation starts, not when it ends.
        isShow = true;
        if (childView == null) {
            childView = getChildAt(0);
        }
        childView.getLocationOnScreen(location);

        // Takes the child's screen x as the current negative scroll and animates to 0 over 500 ms:
        // a child at x 1080 scrolls from -1080 to 0.
        mScroller.startScroll(-location[0], 0, location[0], 0, 500);
        childView.getLocationOnScreen(location);

        invalidate();

        if (onStateChangeListener != null) {
            onStateChangeListener.onShow();
        }
    }

    private void hideView() {
        isShow = false;
        int[] location = new int[2];
        childView.getLocationOnScreen(location);
        // Ends at minus the screen width: from x 300 on a 1080 px screen it scrolls from -300 by
        // -780 to -1080.
        mScroller.startScroll(-location[0], 0, location[0] - mScreenWidth, 0, 500);
        invalidate();

        if (onStateChangeListener != null) {
            onStateChangeListener.onHide();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current x and asks for another draw until the
        // animation is finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (childView == null) {
            childView = getChildAt(0);
        }
        int[] location = new int[2];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start points are also set here, because after an intercept onTouchEvent never
                // sees the down.
                startX = event.getX();
                startY = event.getY();
                childView.getLocationOnScreen(location);
                if (startX < location[0]) {
                    // A down over the uncovered area lets the parent keep intercepting; a down on
                    // the panel stops it, so an outer scroller cannot take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = startX - event.getX();
                float moveY = startY - event.getY();
                // 左右滑动，不上下滑动
                if (moveX < 0 && Math.abs(moveX) > Math.abs(moveY)) {
                    // A horizontal drag to the right is intercepted, so the children stop getting
                    // it and onTouchEvent moves the panel.
                    return true;
                }
                break;
        }
        return false;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        void onShow();

        void onHide();
    }
}
