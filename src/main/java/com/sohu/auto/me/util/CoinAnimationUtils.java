package com.sohu.auto.me.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Coin animation of a check-in: the coin and "+N" float up and fade out, then the whole animation layer is hidden.
 */
public class CoinAnimationUtils {

    private static final long DURATION = 1200;

    public static void showImageAnimation(ImageView coin, TextView addNum, RelativeLayout container, int addCount) {
        addNum.setText("+" + addCount);
        container.setVisibility(View.VISIBLE);
        float rise = -coin.getResources().getDisplayMetrics().density * 60;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(coin, "translationY", 0, rise),
                ObjectAnimator.ofFloat(coin, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(addNum, "translationY", 0, rise),
                ObjectAnimator.ofFloat(addNum, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(View.GONE);
                reset(addNum, coin);
            }
        });
        // Kept on the view, cancelled in onStop
        addNum.setTag(set);
        set.start();
    }

    /**
     * Stops the animation and resets when the page is not visible
     */
    public static void onStop(TextView addNum, ImageView coin) {
        Object running = addNum.getTag();
        if (running instanceof Animator) {
            // Cancelling reaches onAnimationEnd, which hides the animation layer and resets
            ((Animator) running).cancel();
            addNum.setTag(null);
        } else {
            reset(addNum, coin);
        }
    }

    private static void reset(TextView addNum, ImageView coin) {
        addNum.setTranslationY(0);
        addNum.setAlpha(1f);
        coin.setTranslationY(0);
        coin.setAlpha(1f);
    }
}
