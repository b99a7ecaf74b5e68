/*
 * RelativeLayout that handles its own touches and asks its parent not to intercept from the first
 * press, keeping ancestors from taking the gesture. Its override of the interception request
 * passes each call on and then logs it, including calls made by children.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sohu.auto.sohuauto.utils.LogUtil;

public class TouchHandleRelativeLayout extends RelativeLayout {

    private float startX = 0;
    private float startY = 0;

    public TouchHandleRelativeLayout(Context context) {
        super(context);
        init();
    }

    public TouchHandleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchHandleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Masked actions deliver secondary-pointer presses as ACTION_POINTER_DOWN, so they do not
        // reset the start point.
        int action = MotionEventCompat.getActionMasked(ev);

        boolean result = true;
        Log.d("TouchHandleRelativeLayout", "onTouchEvent");
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Returning true for this press keeps later events coming here, and the parent
                // stops intercepting for the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                Log.d("TouchHandleRelativeLayout", "requestDisallowInterceptTouchEvent");
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = startX - ev.getX();
                float dy = startY - ev.getY();
                Log.d("TouchHandleRelativeLayout", "Action was MOVE " + dx + " " + dy);
                if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
                    Log.d("TouchHandleRelativeLayout", "Action swallowed");
                    // A move more horizontal than vertical and to the right, such as dx -60 with
                    // dy 10, reports that event as unhandled; every other event returns true.
                    result = false;
                }
                break;
        }

        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        LogUtil.e("TouchHandleRelativeLayout", "requestDisallowInterceptTouchEvent " + disallowIntercept);
    }
}
