/*
 * LinearLayout that records its first non-zero laid-out height in onLayout. It then animates its
 * own height through HeightAnimation, between that height and its parent's height. Both
 * beginExpanded and beginShrink do nothing until that first layout has happened.
 */
package com.auto.sohu.obdlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.auto.sohu.obdlib.anim.HeightAnimation;

/**
 * Panel (the trip map) that grows to the height of its parent and shrinks back to the height it
 * was first laid out with.
 */
public class ExpandablePanelView extends LinearLayout {
    private static final long ANIM_DURATION = 300;
    private int collapsedHeight = -1;

    public ExpandablePanelView(Context context) {
        super(context);
    }

    public ExpandablePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first height is kept, so later layouts at the expanded height never overwrite
        // the height to shrink back to.
        if (collapsedHeight < 0 && getHeight() > 0) {
            collapsedHeight = getHeight();
        }
    }

    public void beginExpanded() {
        View parent = (View) getParent();
        if (parent == null || collapsedHeight < 0) {
            return;
        }
        // Each animation starts from the current height, so expanding while a shrink is still
        // running continues from where the panel is.
        animateHeight(getHeight(), parent.getHeight());
    }

    public void beginShrink() {
        if (collapsedHeight < 0) {
            return;
        }
        animateHeight(getHeight(), collapsedHeight);
    }

    private void animateHeight(int from, int to) {
        // Any running height animation is cleared first so two never run at once.
        clearAnimation();
        HeightAnimation animation = new HeightAnimation(this, from, to);
        animation.setDuration(ANIM_DURATION);
        startAnimation(animation);
    }
}
