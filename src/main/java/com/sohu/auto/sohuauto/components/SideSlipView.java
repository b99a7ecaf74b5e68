/*
 * Full-screen sliding panel whose first child is kept off to the right by scrolling this view's
 * content. Scroll x of 0 shows the panel and -mScreenWidth hides it. show and hide start a
 * Scroller animation, and computeScroll advances it frame by frame. onInterceptTouchEvent claims
 * rightward horizontal drags from children, and onTouchEvent then moves the panel with the finger.
 * On release it snaps the panel open or animates it closed. The listener is told when an animation
 * starts.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SideSlipView extends FrameLayout {


    private float startX = 0;
    private float startY = 0;
    private Scroller mScroller;
    private int mScreenWidth;
    private View childView;
    private OnStateChangeListener onStateChangeListener;
    private boolean isShow = false;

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
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // A negative scroll x shifts content right, so starting at -mScreenWidth places the panel
        // just off the right edge, matching isShow being false.
        scrollTo(-mScreenWidth, 0);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (childView == null) {
            childView = getChildAt(0);
        }

        int[] postions = new int[2];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                childView.getLocationOnScreen(postions);
                // A press left of the panel's left edge is refused, so this view gets no further
                // events for that gesture.
                if (startX < postions[0])
                    return false;

                break;
            case MotionEvent.ACTION_MOVE:

                float dx = startX - event.getX();
                float dy = startY - event.getY();
                // dx is negative when the finger moves right, and only drags more horizontal than
                // vertical move the panel. For example, 120 px right and 30 px down gives
                // scrollTo(-120), shifting the panel 120 px right.
                if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
                    scrollTo((int) dx, 0);
                }

                break;
            case MotionEvent.ACTION_UP:
                childView.getLocationOnScreen(postions);
                // A left edge within the left half of the screen snaps straight back to 0 without
                // animation and leaves isShow unchanged; otherwise hideView animates the panel
                // off.
                if (postions[0] < mScreenWidth / 2)
                    scrollTo(0, 0);
                else
                    hideView();
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return true;
    }

    //显示侧滑栏
    public void show() {
        if (!isShow)
            showView();
    }

    //隐藏侧滑栏
    public void hide() {
        if (isShow)
            hideView();
    }

    //判断是否显示
    public boolean isShow() {
        return isShow;
    }

    //显示
    private void showView() {
        int[] postions = new int[2];
        isShow = true;
        if (childView == null) {
            childView = getChildAt(0);
        }

        childView.getLocationOnScreen(postions);
        // Starts at scroll -x and moves by x, ending at 0, so the panel slides from wherever it is
        // to its laid-out position in 500 ms.
        mScroller.startScroll(-postions[0], 0, postions[0], 0, 500);
        childView.getLocationOnScreen(postions);
        invalidate();

        if (onStateChangeListener != null)
            onStateChangeListener.onShow();
    }

    //隐藏
    private void hideView() {
        isShow = false;
        int[] postions = new int[2];

        childView.getLocationOnScreen(postions);
        // Moves by x - mScreenWidth from -x, ending at -mScreenWidth. With the panel at x = 200 on
        // a 1080 px screen, the scroll goes from -200 to -1080.
        mScroller.startScroll(-postions[0], 0, postions[0] - mScreenWidth, 0,
                500);
        invalidate();

        if (onStateChangeListener != null)
            onStateChangeListener.onHide();
    }


    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current x and invalidates again until the animation
        // finishes.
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

        int[] postions = new int[2];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                childView.getLocationOnScreen(postions);
                if (startX < postions[0]) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                float dx = startX - event.getX();
                float dy = startY - event.getY();
                // Returning true takes the rest of a rightward horizontal drag away from the
                // children, so the remaining events go to onTouchEvent.
                if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:

                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return false;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    //侧滑类状态监听
    public interface OnStateChangeListener {
        void onShow();

        void onHide();
    }

}
