/*
 * A frame layout that slides its first child in from the right over one screen width. Content
 * starts scrolled one screen width to the right, a negative scroll x. show and hide start a 500 ms
 * Scroller animation that computeScroll replays frame by frame, and they notify the listener as
 * the animation starts. onInterceptTouchEvent and onTouchEvent share the press-point fields: the
 * first claims rightward horizontal drags, and the second moves the panel with the finger. On
 * release the panel opens fully or hides, depending on where the child's left edge lies.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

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
    /**
     * Set by showView and cleared by hideView; show and hide check it, so repeated calls start no
     * new animation.
     */
    private boolean isShow = false;

    private int mScreenWidth;

    private View childView;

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
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        mScreenWidth = mDisplayMetrics.widthPixels;

        scrollTo(-mScreenWidth, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (childView == null) childView = getChildAt(0);
        int[] location = new int[2];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                childView.getLocationOnScreen(location);
                // A press left of the child's on-screen left edge is not consumed, so touches on
                // uncovered space pass on.
                if (startX < location[0]) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                float moveX = startX - endX;
                float moveY = startY - endY;
                if (moveX < 0 && Math.abs(moveX) > Math.abs(moveY)) {
                    // Follows the finger rightward only: a press at x 300 moved to 420 gives moveX
                    // -120 and shifts the content 120 px right. Leftward or mostly vertical moves
                    // are ignored.
                    scrollTo((int) moveX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                childView.getLocationOnScreen(location);
                // On a 1080 px screen a left edge at 400 snaps open at once, while one at 700
                // slides out of view.
                if (location[0] < mScreenWidth / 2) {
                    scrollTo(0, 0);
                } else {
                    hideView();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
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
        isShow = true;
        if (childView == null) childView = getChildAt(0);
        childView.getLocationOnScreen(location);
        // Animates scroll x from minus the child's left edge to 0; with the edge at 1080 that is
        // -1080 to 0 over 500 ms.
        mScroller.startScroll(-location[0], 0, location[0], 0, 500);
        childView.getLocationOnScreen(location);
        invalidate();
        if(onStateChangeListener != null){
            onStateChangeListener.onShow();
        }
    }

    private void hideView() {
        isShow = false;
        int[] location = new int[2];
        childView.getLocationOnScreen(location);
        // Starts at minus the left edge and moves by the left edge minus the screen width, so it
        // always ends at -mScreenWidth, the hidden offset set at construction.
        mScroller.startScroll(-location[0], 0, location[0] - mScreenWidth, 0, 500);
        invalidate();
        if(onStateChangeListener != null){
            onStateChangeListener.onHide();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the scroller is active; invalidate requests the next frame
        // until the animation finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    public interface OnStateChangeListener{
        void onShow();
        void onHide();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener){
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (childView == null) childView = getChildAt(0);
        int[] location = new int[2];
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                childView.getLocationOnScreen(location);
                // A press on the panel stops the parent from intercepting this gesture, while a
                // press beside it leaves the parent free.
                if (startX < location[0]) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float endY = ev.getY();
                float moveX = startX - endX;
                float moveY = startY - endY;
                // 横向右滑时拦截事件
                if (moveX < 0 && Math.abs(moveX) > Math.abs(moveY)) {
                    // Intercepting sends the rest of the gesture to onTouchEvent, which reuses the
                    // startX and startY recorded here.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands interception back to the parent once the gesture ends.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }


}
