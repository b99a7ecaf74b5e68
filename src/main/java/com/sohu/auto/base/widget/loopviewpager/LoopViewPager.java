package com.sohu.auto.base.widget.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Auto-rotating ViewPager: turns to the next page every few seconds, back to the first after the last; pauses while a finger holds it.
 * Driven by the hosting page's lifecycle: setLifeCycle(RESUME) starts, PAUSE pauses, DESTROY stops.
 */
public class LoopViewPager extends ViewPager {

    public static final int RESUME = 0;
    public static final int PAUSE = 1;
    public static final int DESTROY = 2;

    private static final long INTERVAL = 4000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLooping;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifeCycle(int lifeCycle) {
        if (lifeCycle == RESUME) {
            startLoop();
        } else {
            stopLoop();
        }
    }

    private void startLoop() {
        if (!mLooping) {
            mLooping = true;
            mHandler.postDelayed(mNextPage, INTERVAL);
        }
    }

    private void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mNextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLooping) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mNextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mNextPage);
                mHandler.postDelayed(mNextPage, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
