/*
 * A ViewPager that wraps around and advances on its own. Its adapter puts a copy of the last item
 * at position 0 and a copy of the first at the end, so when scrolling settles on either copy the
 * pager jumps without animation to the matching real page. Positions passed to the caller's page
 * listener are translated to data indices. A posted Runnable moves one page forward every duration
 * milliseconds; a touch down cancels it and a touch release reposts it, so auto-advance pauses
 * while the user drags.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 两个需要注意的点: 1. 设置OnpageChangeListener的时候 使用InfiniteViewPager.setOnPageChangedListener(OnPageChangeListener);
 *               2. 设置adapter的时候 需要使用InfiniteViewPagerAdapter
 */
public class InfiniteViewPager extends ViewPager {
    /**
     * Delay in milliseconds between auto-advance steps; it is read at each post, so a new value
     * applies from the next scheduling.
     */
    private long duration = 5000;

    /**
     * When false, the posted task returns without advancing or reposting, and touch events no
     * longer start or stop the loop.
     */
    private boolean autoloop = true;

    private InfiniteViewPagerAdapter mAdapter;

    private OnPageChangeListener mOuterPageChangedListener;

    private OnDispatchTouchEvent mOuterDispatchTouchEvent;

    /**
     * Kept in a field so that removeCallbacks can cancel exactly this posted instance.
     */
    private Runnable mMoveToNextPageTask;   //自动轮播

    public InfiniteViewPager(Context context) {
        super(context);
        init();
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void initAutoLoopTask() {
        // The task holds the pager only through a weak reference, so a pending post does not keep
        // the view reachable by itself.
        mMoveToNextPageTask = new MyRunable(InfiniteViewPager.this);
    }

    private void init() {



        initAutoLoopTask();
        // This internal listener does the position translation; a listener added directly with
        // addOnPageChangeListener would receive raw pager positions, including the two copies.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOuterPageChangedListener != null) {
                    mOuterPageChangedListener.onPageScrolled(
                            mAdapter.toRealPosition(position),
                            positionOffset,
                            positionOffsetPixels
                    );
                }
            }

            @Override
            public void onPageSelected(int position) {

                if (mOuterPageChangedListener != null) {
                    mOuterPageChangedListener.onPageSelected(
                            mAdapter.toRealPosition(position)
                    );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOuterPageChangedListener != null) {
                    mOuterPageChangedListener.onPageScrollStateChanged(state);
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Jumps are made only once scrolling is idle, so the swipe animation onto
                        // the copy finishes first. With 3 items (5 pages): settling on 4 jumps to
                        // 1, settling on 0 jumps to 3.
                        if (getCurrentItem() == mAdapter.getCount() - 1) {
                            setCurrentItem(1, false);
                        } else if (getCurrentItem() == 0) {
                            setCurrentItem(mAdapter.getCount() - 2, false);
                        }
                        break;
                }
            }
        });
        // No adapter exists yet at construction; the task keeps reposting itself until one is set.
        startAutoLoop();
    }

    private void moveToNextPage() {

        int currentPosition = getCurrentItem();

        boolean isSmoothMode = true;

        // On the trailing copy, the pager first snaps to page 1 and then recurses, which scrolls
        // smoothly to page 2. With 3 items: page 4 jumps to 1, then moves to 2. The recursion goes
        // only one level deep, because the task calls this only for two or more items, where page
        // 1 is never the last page.
        if (currentPosition == (mAdapter.getCount() - 1)) {
            setCurrentItem(1, false);
            moveToNextPage();   //递归
        } else {
            setCurrentItem(currentPosition + 1, isSmoothMode);
        }
    }

    private void startAutoLoop() {
        if (mMoveToNextPageTask == null) {
            return;
        }
        if (autoloop) {
            // Removing first keeps at most one pending task while looping is on, even after
            // repeated touch releases.
            removeCallbacks(mMoveToNextPageTask);
        }
        postDelayed(mMoveToNextPageTask, duration);
    }

    private void stopAutoLoop() {
        removeCallbacks(mMoveToNextPageTask);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Position translation and the wrap jumps rely on toRealPosition and the padded count, so
        // any other adapter type is rejected.
        if (!(adapter instanceof InfiniteViewPagerAdapter)) {
            throw new IllegalArgumentException("u must use InfiniteViewPagerAdapter with InfiniteViewPager");
        }
        mAdapter = (InfiniteViewPagerAdapter) adapter;
        super.setAdapter(adapter);
        // Page 1 is the first real item, because page 0 is the copy of the last one. With zero or
        // one item the count is 1 and the pager stays on page 0.
        if (adapter.getCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The hook sees every event before the loop logic runs; its return value is ignored, so it
        // cannot consume the event.
        if (mOuterDispatchTouchEvent != null) {
            mOuterDispatchTouchEvent.onDispatchTouchEvent(ev);
        }
        if (autoloop) {
            int action = ev.getAction();
            // Reposting on release restarts the full delay, so the next automatic move comes a
            // whole duration after the user lets go.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoLoop();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoLoop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnPageChangedListener(OnPageChangeListener mOuterPageChangedListener) {
        this.mOuterPageChangedListener = mOuterPageChangedListener;
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent) {
        this.mOuterDispatchTouchEvent = onDispatchTouchEvent;
    }

    public boolean isAutoloop() {
        return autoloop;
    }

    public void setAutoloop(boolean autoloop) {
        // Only the flag changes; once the task has stopped rescheduling, the loop resumes only at
        // the next touch release.
        this.autoloop = autoloop;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 自动轮播
     */
    private static class MyRunable implements Runnable {
        private WeakReference<InfiniteViewPager> infiniteViewPagerWeakReference;

        public MyRunable(InfiniteViewPager infiniteViewPager) {
            this.infiniteViewPagerWeakReference = new WeakReference<>(infiniteViewPager);
        }

        @Override
        public void run() {
            InfiniteViewPager infiniteViewPager = infiniteViewPagerWeakReference.get();
            if (infiniteViewPager != null) {
                if (infiniteViewPager.autoloop) {
                    // Without an adapter the task just reschedules itself and waits.
                    if (infiniteViewPager.mAdapter == null) {
                        infiniteViewPager.startAutoLoop();
                        return;
                    }
                    // With zero or one item it returns without reposting, so the loop stays
                    // stopped until a touch release posts the task again.
                    if (infiniteViewPager.mAdapter.getCount() == 0 || infiniteViewPager.mAdapter.getCount() == 1) {
                        return;
                    }
                    infiniteViewPager.moveToNextPage();
                    infiniteViewPager.startAutoLoop();
                }
            }
        }
    }

    //对外曝露方法：通过分发的MotionEvent事件来扩展InfiniteViewPager
    public interface OnDispatchTouchEvent {
        void onDispatchTouchEvent(MotionEvent event);
    }
}
