/*
 * Turns pages from a main-looper Handler: mLoopRunnable advances one page and reposts itself while
 * mLooping is set, and startLoop and stopLoop set or clear that flag together with the queued
 * callback. dispatchTouchEvent cancels the queued turn on touch-down and restarts a full interval
 * on release. mDestroyed makes a destroy final, because later resume requests are ignored.
 */
package com.sohu.auto.sohuauto.widgets.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Auto-rotating ViewPager: turns to the next page every LOOP_INTERVAL, back to the first after the last; pauses while a finger holds it.
 * setLifeCycle: 0 starts/resumes rotating, 1 pauses, 2 destroys (stops and never resumes).
 */
public class LoopViewPager extends ViewPager {

    public static final int LIFE_CYCLE_RESUME = 0;
    public static final int LIFE_CYCLE_PAUSE = 1;
    public static final int LIFE_CYCLE_DESTROY = 2;
    private static final long LOOP_INTERVAL = 4000;

    /**
     * Bound to the main looper, so page changes always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLooping;
    private boolean mDestroyed;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page to the first: with 3 pages, index 2 becomes (2 +
                // 1) % 3 = 0. With zero or one page nothing turns, but the runnable still reposts.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            if (mLooping) {
                mHandler.postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifeCycle(int lifeCycle) {
        switch (lifeCycle) {
            case LIFE_CYCLE_RESUME:
                if (!mDestroyed) {
                    startLoop();
                }
                break;
            case LIFE_CYCLE_PAUSE:
                stopLoop();
                break;
            case LIFE_CYCLE_DESTROY:
                mDestroyed = true;
                stopLoop();
                break;
        }
    }

    private void startLoop() {
        // Removing the callback first keeps at most one turn queued, so repeated resumes do not
        // speed up the rotation.
        stopLoop();
        mLooping = true;
        mHandler.postDelayed(mLoopRunnable, LOOP_INTERVAL);
    }

    private void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Touch-down only drops the pending turn and leaves mLooping set, so the matching up or
        // cancel re-arms a full LOOP_INTERVAL.
        if (action == MotionEvent.ACTION_DOWN && mLooping) {
            mHandler.removeCallbacks(mLoopRunnable);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mLooping) {
            mHandler.removeCallbacks(mLoopRunnable);
            mHandler.postDelayed(mLoopRunnable, LOOP_INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No queued turn runs on a detached pager; reattaching does not restart rotation, which
        // needs another LIFE_CYCLE_RESUME.
        stopLoop();
        super.onDetachedFromWindow();
    }
}
