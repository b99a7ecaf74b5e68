/*
 * Fade helpers that change visibility with a 300ms alpha animation; each returns at once for a
 * null view or when the view is already in the requested state.
 */
package com.sohu.auto.sohuauto.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows/hides views with a fade.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    public static void alphaIn(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        // Made VISIBLE before the animation starts, so the view can draw while it fades from 0 to
        // 1.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void alphaOut(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
