/*
 * Shows pages from an InfiniteViewPagerAdapter in a loop and moves forward on a timer. The adapter
 * adds a helper page at each end, and the page-change listener jumps silently from a helper page
 * to the real page it copies once scrolling goes idle, so swiping never reaches an end. A weakly
 * held Runnable posted on the view advances one page every duration ms and then reposts itself. A
 * touch down cancels it and a touch release posts it again.
 */
package com.sohu.auto.base.widget.InfiniteViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * 自动轮播图控件：
 * 1.使用无限滚动
 * 2.自定义每页item<br></br>
 * 3.自动轮播并可以控制是否轮播<br></br>
 * 4.手动滑动时关闭轮播<br></br>
 * 5.可以设置轮播间隔时间<br></br>
 */
public class InfiniteViewPager extends ViewPager {

    private InfiniteViewPagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOuterPageChangedListener;
    private OnDispatchTouchEvent mOuterDispatchTouchEvent;
    /**
     * Read by the timer task and the touch handling. Turning it off stops reposting after the next
     * tick, but a task already queued stays in place.
     */
    private boolean autoloop = true;
    /**
     * Delay in milliseconds between automatic moves, 5000 by default. A new value applies from the
     * next posting.
     */
    private long duration = 5 * 1000;

    private Runnable mMoveToNextPageTask;

    public InfiniteViewPager(Context context) {
        super(context);
        init();
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void initAutoLoopTask() {
        mMoveToNextPageTask = new MyRunable(this);
    }

    private void init() {
        initAutoLoopTask();
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOuterPageChangedListener != null) {
                    // Positions are mapped through the adapter, so outer listeners see indices
                    // into the data list; helper page 0 is reported as the last item.
                    mOuterPageChangedListener.onPageScrolled(mAdapter.toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOuterPageChangedListener != null) {
                    mOuterPageChangedListener.onPageSelected(mAdapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOuterPageChangedListener != null) {
                    mOuterPageChangedListener.onPageScrollStateChanged(state);
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 停在首尾的辅助页时，无动画跳转到对应的真实页
                        if (getCurrentItem() == mAdapter.getCount() - 1) {
                            // Example with three items (five pages): resting on page 4, a copy of
                            // item 0, jumps to page 1; resting on page 0 jumps to page 3, the real
                            // last item.
                            setCurrentItem(1, false);
                        } else if (getCurrentItem() == 0) {
                            setCurrentItem(mAdapter.getCount() - 2, false);
                        }
                        break;
                }
            }
        });
        // Posted during construction; until setAdapter is called, each tick only reposts the
        // task, because the task reads mAdapter.
        startAutoLoop();
    }

    /**
     * Advances one page with animation. On the last helper page it first jumps without animation
     * to page 1, which shows the same item, then calls itself once to animate to page 2, so the
     * move still slides forward.
     */
    private void moveToNextPage() {
        int cp = getCurrentItem();
        if (cp == mAdapter.getCount() - 1) {
            setCurrentItem(1, false);
            moveToNextPage();
        } else {
            setCurrentItem(cp + 1, true);
        }
    }

    /**
     * Queues the task to run after duration ms. When autoloop is on, any pending copy is removed
     * first so only one stays queued.
     */
    private void startAutoLoop() {
        if (mMoveToNextPageTask != null) {
            if (autoloop) {
                removeCallbacks(mMoveToNextPageTask);
            }
            postDelayed(mMoveToNextPageTask, duration);
        }
    }

    private void stopAutoLoop() {
        removeCallbacks(mMoveToNextPageTask);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Only this adapter type supplies toRealPosition and the helper pages that the listener
        // and the timer rely on.
        if (!(adapter instanceof InfiniteViewPagerAdapter)) {
            throw new IllegalArgumentException("u must use InfiniteViewPagerAdapter with InfiniteViewPager");
        }
        this.mAdapter = (InfiniteViewPagerAdapter) adapter;
        super.setAdapter(adapter);
        // With two or more items, starts on page 1, the first real item, so page 0 (a copy of the
        // last item) sits to its left and the user can swipe backwards at once.
        if (adapter.getCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The outer callback sees every event before the pause logic runs and before the pager
        // handles it.
        if (mOuterDispatchTouchEvent != null) {
            mOuterDispatchTouchEvent.onDispatchTouchEvent(ev);
        }
        if (autoloop) {
            switch (ev.getAction()) {
                // Pausing on touch keeps the timer from moving the page while the user drags;
                // release or cancel restarts the full delay.
                case MotionEvent.ACTION_DOWN:
                    stopAutoLoop();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoLoop();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnPageChangedListener(ViewPager.OnPageChangeListener onPageChangedListener) {
        this.mOuterPageChangedListener = onPageChangedListener;
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent) {
        this.mOuterDispatchTouchEvent = onDispatchTouchEvent;
    }

    public boolean isAutoloop() {
        return autoloop;
    }

    public void setAutoloop(boolean autoloop) {
        this.autoloop = autoloop;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private static class MyRunable implements Runnable {
        private WeakReference<InfiniteViewPager> infiniteViewPagerWeakReference;

        public MyRunable(InfiniteViewPager infiniteViewPager) {
            infiniteViewPagerWeakReference = new WeakReference<>(infiniteViewPager);
        }

        @Override
        public void run() {
            //直接持有控件容易造成内存泄漏，所以使用弱引用
            InfiniteViewPager infiniteViewPager = infiniteViewPagerWeakReference.get();
            if (infiniteViewPager == null) {
                return;
            }
            if (infiniteViewPager.mAdapter == null) {
                if (infiniteViewPager.autoloop) {
                    infiniteViewPager.startAutoLoop();
                }
                return;
            }
            // With a single page (getCount 1) the task neither moves nor reposts, so the loop
            // stays stopped until a touch release posts it again.
            if (infiniteViewPager.autoloop && infiniteViewPager.mAdapter.getCount() != 0 && infiniteViewPager.mAdapter.getCount() != 1) {
                infiniteViewPager.moveToNextPage();
                infiniteViewPager.startAutoLoop();
            }
        }
    }

    /**
     * ViewPager的触摸事件
     */
    public interface OnDispatchTouchEvent {

        /**
         * 触摸时调用
         * @param event 事件
         */
        void onDispatchTouchEvent(MotionEvent event);
    }

}
