/*
 * Moves this layout between its place in the page and the Activity's content root. Entering full
 * screen saves the parent, index and layout params, detaches the view, adds it to
 * android.R.id.content filling it, and requests landscape. Leaving full screen detaches it,
 * reinserts it with the saved values and requests portrait. mFullScreen changes only after a
 * transition runs, so repeating the current value does nothing.
 */
package com.sohu.auto.base.widget.autonewsvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Video container: in full screen it moves from its place to the top layer of the page, fills it and turns landscape; leaving full screen puts it back and turns portrait.
 */
public class FinalVideoLayout extends FrameLayout {

    /**
     * These three fields remember where the view sat before full screen, so it can be put back.
     */
    private ViewGroup mOriginalParent;
    private int mOriginalIndex;
    private ViewGroup.LayoutParams mOriginalParams;
    private boolean mFullScreen;

    public FinalVideoLayout(Context context) {
        super(context);
    }

    public FinalVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen(boolean fullScreen) {
        Activity activity = findActivity();
        // Without an Activity nothing changes, including the full-screen flag.
        if (activity == null || fullScreen == mFullScreen) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (fullScreen) {
            // Returning before mFullScreen is set leaves it false, so a later call can try again.
            if (!(getParent() instanceof ViewGroup) || content == null) {
                return;
            }
            mOriginalParent = (ViewGroup) getParent();
            mOriginalIndex = mOriginalParent.indexOfChild(this);
            mOriginalParams = getLayoutParams();
            mOriginalParent.removeView(this);
            // Added as the last child of the content root, so it is drawn above the rest of the
            // page.
            content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (mOriginalParent != null) {
                // Math.min clamps the index in case the old parent lost children, e.g. saved index
                // 3 with 2 children left puts the view at 2.
                mOriginalParent.addView(this, Math.min(mOriginalIndex, mOriginalParent.getChildCount()), mOriginalParams);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mFullScreen = fullScreen;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
