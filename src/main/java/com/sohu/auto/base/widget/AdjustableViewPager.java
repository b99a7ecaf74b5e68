/*
 * A ViewPager that decides page turns itself when the finger lifts. A horizontal fling faster than
 * snap_velocity px/s, or else a drag longer than snap_distance px, moves one page toward the
 * finger; otherwise ViewPager's own handling takes the gesture. The one-argument constructor swaps
 * ViewPager's private mScroller by reflection for a FixedSpeedScroller, so settle animations run
 * for snap_duration ms. onInterceptTouchEvent and onTouchEvent share startX, and a new touch-down
 * also stops a running settle.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AdjustableViewPager extends ViewPager {

    /**
     * Set on ACTION_DOWN in both touch handlers, since the down event may reach either one;
     * ACTION_UP uses it to get the drag distance.
     */
    private int startX;//记录手指按下的位置

    /**
     * Obtained on the first event of a gesture and recycled and nulled on UP or CANCEL, so each
     * gesture starts with a fresh tracker.
     */
    private VelocityTracker tracker;//速度追踪器

    /**
     * snap_duration is in ms, snap_velocity in px per second (it is compared with
     * computeCurrentVelocity(1000)), and snap_distance in px.
     */
    private int snap_duration = 250;
    private int snap_velocity = 600;
    private int snap_distance = 60;

    /**
     * Set only when the one-argument constructor's reflection succeeds; otherwise it stays null,
     * so every use checks for null.
     */
    private FixedSpeedScroller mScroller;

    public AdjustableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableViewPager(Context context) {
        super(context);

        try {
            // If the field is not found or cannot be written, the stack trace is printed and the
            // pager keeps ViewPager's own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            mScroller = new FixedSpeedScroller(getContext(), new AccelerateInterpolator());

            scroller.set(this, mScroller);

            // FixedSpeedScroller's duration is 0 until this call.
            mScroller.setDuration(snap_duration);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super still decides interception; this override only records the start point and stops
        // the animation.
        boolean intercept = super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int)ev.getX();
                // Stopping a running settle on touch-down lets the user catch the page
                // mid-animation.
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = false;

        final int action = ev.getAction();

        int currentIndex = getCurrentItem();



        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                startX = (int)ev.getX();
                break;
            case MotionEvent.ACTION_UP://用户松手的时刻

                tracker.computeCurrentVelocity(1000);

                // This is the page count, not the last index, and 0 with no adapter, so
                // currentIndex < maxIndex - 1 blocks a move past the last page.
                int maxIndex = getAdapter() == null ? 0 : getAdapter().getCount();

                float xVelocity = tracker.getXVelocity();
                // The velocity test takes precedence over distance. Example with defaults: a
                // rightward fling at 800 px/s on page 2 goes to page 1. At -300 px/s the distance
                // test runs instead: a drag from x 400 to 320 gives -80, and since 80 > 60 the
                // pager moves to page 3.
                if(Math.abs(xVelocity) > snap_velocity){
                    if (xVelocity > 0 && currentIndex > 0) {
                        setCurrentItem(currentIndex -1, true);
                        consume = true;
                    } else if (xVelocity < 0 && currentIndex < (maxIndex - 1)) {
                        setCurrentItem(currentIndex + 1, true);
                        consume = true;
                    }

                }else{
                    // A positive value means the finger moved right, which turns to the previous
                    // page.
                    int dragDistance = (int) ev.getX() - startX;//滑动产生的位移
                    if(Math.abs(dragDistance) > snap_distance){
                        if(dragDistance > 0 && currentIndex > 0){
                            setCurrentItem(currentIndex -1, true);
                            consume = true;
                        }else if(dragDistance < 0 && currentIndex < maxIndex - 1){
                            setCurrentItem(currentIndex + 1, true);
                            consume = true;
                        }
                    }
                }

                if(tracker != null){
                    tracker.recycle();
                    tracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(tracker != null){
                    tracker.recycle();
                    tracker = null;
                }
                break;
        }




        // When this code turned the page, ViewPager's own onTouchEvent is skipped for this event;
        // every other event, including DOWN and MOVE, goes to super.
        return consume ? consume : super.onTouchEvent(ev);
    }

    /**
     *
     * @param snap_duration  设置viewPager自动归位动画播放的时间  默认250
     * @param snap_velocity  默认 600     snap_velocity值越小，越容易翻页
     * @param snap_distance  默认 60      snap_distance值越小，越容易翻页
     */
    public void setAdjustableParam(int snap_duration, int snap_velocity,int snap_distance){

        // The thresholds take effect at the next ACTION_UP; the duration is pushed to the scroller
        // at once if one is installed.
        this.snap_duration = snap_duration;
        this.snap_velocity = snap_velocity;
        this.snap_distance = snap_distance;
        if (mScroller != null) {
            mScroller.setDuration(this.snap_duration);
        }

    }


    /**
     * A Scroller whose two startScroll overloads both use mDuration, so a single value fixes the
     * length of every scroll started through either overload.
     */
    public static class FixedSpeedScroller extends Scroller {


        private int mDuration ;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {

            super(context, interpolator);

        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);

        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Affects only scrolls started afterwards, because startScroll reads mDuration when a
         * scroll begins.
         */
        public void setDuration(int time){
            mDuration = time;
        }
    }

}
