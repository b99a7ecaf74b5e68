package com.sohu.auto.sohuauto.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.components.TickerTextView;

/**
 * Coin animation for earned credits: the coin and "+N" float up and fade out together (the same animation as me.util.CoinAnimationUtils),
 * when a credit count view is given it also rolls from its value up by N; with listener non-null it is called back after the animation.
 */
public class CoinAnimationUtils {

    private static final long DURATION = 1200;

    public static void showImageAnimation(ImageView coin, TextView addNum, TickerTextView currentCount,
                                          Animator.AnimatorListener listener, RelativeLayout container, int addCount) {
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
                addNum.setTranslationY(0);
                addNum.setAlpha(1f);
                coin.setTranslationY(0);
                coin.setAlpha(1f);
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        if (currentCount != null) {
            currentCount.addNum(addCount);
        }
    }
}
