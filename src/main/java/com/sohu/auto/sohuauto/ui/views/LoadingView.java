/*
 * Spinning loading icon whose animation follows its visibility. A VISIBLE state starts a
 * one-second, linear, endless rotation about the center; any other state clears it. Detaching from
 * the window also clears it, and reattaching restarts it if the view is still visible.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Loading icon: spins while visible, stops when hidden.
 */
public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call starts a new rotation in place of the current one, so repeated calls
        // restart the spin from 0 degrees.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed because onDetachedFromWindow cleared the animation; without it a visible view
        // shown again after reattaching would stand still.
        if (getVisibility() == View.VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    private void start() {
        // Pivots at 0.5 of the view's own width and height, so the icon turns about its center.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}
