/*
 * Picks the container's height at measure time: when not full screen it swaps the parent's height
 * spec for an exact one derived from the width. setFullScreen flips the mode and asks for a new
 * layout pass.
 */
package com.sohu.auto.sohuauto.widgets.autonewsvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Video container: height 9/16 of the width when small, filling the size the parent gives in full screen.
 */
public class FinalVideoLayout extends RelativeLayout {

    private boolean mFullScreen;

    public FinalVideoLayout(Context context) {
        super(context);
    }

    public FinalVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen(boolean fullScreen) {
        // Only a real change calls requestLayout, so setting the same value again costs no layout
        // pass.
        if (mFullScreen != fullScreen) {
            mFullScreen = fullScreen;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mFullScreen) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A zero width keeps the parent's height spec; otherwise a width of 1080 gives an
            // exact height of 1080 * 9 / 16 = 607, since integer division drops the half.
            if (width > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
