/*
 * Fades views in and out over 200 ms. Each call cancels any fade still running on the view first.
 */
package com.sohu.auto.base.utils;

import android.view.View;

/**
 * Shows/hides views with a fade
 */
public class ViewFadeHelper {

    private static final long DURATION = 200;

    public void show(final View view) {
        if (view == null) {
            return;
        }
        // Cancelling stops a pending hide, whose end action runs only on normal completion, so a
        // shown view is not set GONE afterwards.
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // Only a hidden view restarts from alpha 0. A view caught mid-fade-out continues from
            // its current alpha.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(DURATION).setListener(null);
    }

    public void hide(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        });
    }
}
