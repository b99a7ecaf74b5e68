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
 * 签到得金币的动画：金币和 "+N" 向上飘起并淡出，结束后隐藏整个动画层。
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
        // 记在视图上，onStop 时取消
        addNum.setTag(set);
        set.start();
    }

    /**
     * 页面不可见时停止动画并复位
     */
    public static void onStop(TextView addNum, ImageView coin) {
        Object running = addNum.getTag();
        if (running instanceof Animator) {
            // 取消会走到 onAnimationEnd，隐藏动画层并复位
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
