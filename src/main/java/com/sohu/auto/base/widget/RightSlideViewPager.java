/*
 * ViewPager that opens a web page through the router when the user drags left past its last page,
 * at most once per touch gesture. dispatchTouchEvent records where each gesture starts and clears
 * the once-only flag, onTouchEvent checks the drag distance, and regaining window focus clears the
 * flag again.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sohu.auto.base.R;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.config.DebugConfig;

public class RightSlideViewPager extends ViewPager {

    private boolean mIsStepOut;                //本次触摸是否已跳转
    private float mInitialMotionX;            //本次开始X轴位移
    private int STEP_DISTANCE = -80;            //触发跳转的滑动距离

    public RightSlideViewPager(Context context) {
        super(context);
    }

    public RightSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without a mask, so only the first finger going down resets the
        // gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsStepOut = false;
                mInitialMotionX = ev.getX();
                break;
        }
        boolean result = false;
        try {
            // An IllegalArgumentException from the pager's own touch handling is logged, and the
            // event is reported as not handled.
            result = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            // Regaining focus lets the next swipe open the page again.
            mIsStepOut = false;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float xDiffOrign = x - mInitialMotionX;
                // Fires on the last page once the finger is more than 80 px left of where it went
                // down: a down at x 300 and a move to 210 give -90, which triggers.
                if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1 && xDiffOrign < STEP_DISTANCE && !mIsStepOut) {
                    RouterManager.getInstance()
                            .createUri("/web/simple")
                            .addParams("url", DebugConfig.OLD_CAR)
                            .addParams("title", getResources().getString(R.string.searchcar_oldcar))
                            .buildByUri();
                    mIsStepOut = true;
                    // The event is consumed here and never reaches the pager.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
