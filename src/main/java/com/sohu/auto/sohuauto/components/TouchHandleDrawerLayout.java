/*
 * DrawerLayout that takes rightward horizontal drags before its children see them, and leaves
 * every other event to DrawerLayout's own interception.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class TouchHandleDrawerLayout extends DrawerLayout {

    private float startX = 0;
    private float startY = 0;

    public TouchHandleDrawerLayout(Context context) {
        super(context);
    }

    public TouchHandleDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHandleDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            // The start point is recorded and the event still reaches super, so DrawerLayout also
            // sees the gesture start.
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("activity", "Action was MOVE");
                float dx = startX - ev.getX();
                float dy = startY - ev.getY();
                // A press at x 100 moved to x 160 with 10 px vertical change gives dx -60, so the
                // gesture is intercepted and later events go to this layout.
                if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
                    return true;
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


}
