/*
 * Stretches the top area of a NestedScrollView when the user drags down while the content is
 * scrolled to the very top, then animates it back on release. After the first layout a one-shot
 * listener captures the scroll view's child and that child's first child, the zoom view, with its
 * layout-param height. onScrollChanged keeps canPullDown true only at scroll position 0.
 * onTouchEvent turns finger travel into a damped, capped extra height that relayoutChild applies,
 * and scrollToStart shrinks that extra height back to zero over 300 ms.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 父scrollview为NestedScrollView,并实现下拉缩放功能
 *
 */
public class PullToZoomScrollView extends NestedScrollView {

    /**
     * First direct child of this scroll view; it and mZoomView are set in the layout callback, so
     * they are null until the first layout pass has run.
     */
    private ViewGroup mInnerGroupView;
    /** 要被放大的区域，必须是mInnerGroupView的第一个直接孩子 */
    private View mZoomView;
    /** 一旦要进行缩放，就记住原始高度，以便恢复 */
    private int mZoomViewOriginalHeight;

    /**
     * Kept up to date by onScrollChanged; touch moves resize the zoom view only while this is
     * true.
     */
    private boolean canPullDown = true;

    /**
     * Damped y of the gesture's anchor event; 0 doubles as "not yet captured", and it is cleared
     * on release and again when the return animation ends.
     */
    private float startY = 0.0f;
    /**
     * Extra height currently added to the zoom view in pixels; on release it is passed to
     * scrollToStart as the distance to undo.
     */
    private int mCurrentOffsetY = 0;
    /** 往下移的最大偏移值 */
    private int mMaxPullDownOffset = 300;
    /** 下拉阻尼系数:手指移动距离乘以该系数作为下拉偏移 */
    private float mResistance = 0.3f;

    public PullToZoomScrollView(Context context
    ) {
        super(context);
        init(context);
    }

    public PullToZoomScrollView(Context context
            , AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToZoomScrollView(Context context
            , AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** 布局完成后获取要缩放的子view及其原始高度 */
    private void init(Context context) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the references are captured once, not on every
                // later layout pass.
                removeLayoutListener();
                mInnerGroupView = (ViewGroup) getChildAt(0);
                mZoomView = mInnerGroupView.getChildAt(0);
                // This is the layout-param height, not the measured height; relayoutChild adds the
                // offset to this value.
                mZoomViewOriginalHeight = mZoomView.getLayoutParams().height;
            }

            private void removeLayoutListener() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PullToZoomScrollView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    PullToZoomScrollView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Damped finger position: with mResistance 0.3, a touch at y=200 gives 60.
        float offsetY = ev.getY() * mResistance;

        // The first event that arrives while at the top with no anchor set becomes the anchor for
        // the drag.
        if (canPullDown && startY == 0) {
            startY = offsetY;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canPullDown) {
                    scrollToStart(mCurrentOffsetY);
                }
                startY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPullDown) {
                    // The offset is clamped to [0, mMaxPullDownOffset], so dragging above the start
                    // point never makes the zoom view shorter than its original height.
                    mCurrentOffsetY = (int) (offsetY - startY);
                    mCurrentOffsetY = mCurrentOffsetY > mMaxPullDownOffset ? mMaxPullDownOffset : mCurrentOffsetY;
                    mCurrentOffsetY = mCurrentOffsetY < 0 ? 0 : mCurrentOffsetY;
                    relayoutChild(mCurrentOffsetY);
                }
                break;
        }

        // Always delegates, so NestedScrollView still scrolls and flings with the same events.
        return super.onTouchEvent(ev);
    }

    private void relayoutChild(int scrollOffsetY) {
        ViewGroup.LayoutParams layoutParams = mZoomView.getLayoutParams();
        layoutParams.height = mZoomViewOriginalHeight + scrollOffsetY;
        mZoomView.setLayoutParams(layoutParams);
    }

    private void scrollToStart(final int distance) {
        final Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // The offset shrinks linearly with interpolated time: a distance of 120 gives 120
                // at the start, 60 halfway and 0 at the end, which restores the original height.
                int movingDistance = (int) (distance * (1 - interpolatedTime));
                relayoutChild(movingDistance);
            }
        };
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCurrentOffsetY = 0;
                startY = 0.0f;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mZoomView.startAnimation(animation);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Pull-to-zoom is enabled only when scrolled exactly to the top.
        canPullDown = t == 0;
    }
}
