/*
 * Animates a view's layout height in a straight line from a start value to an end value. On every
 * frame it rewrites the layout params, logs the new height and asks for a new layout.
 */
package com.auto.sohu.obdlib.anim;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    protected final int originalHeight;
    protected float perValue;
    protected final View view;

    public HeightAnimation(View v, int fromHeight, int toHeight) {
        view = v;
        originalHeight = fromHeight;
        // Stores the signed change in height, so shrinking also works: going from 300 to 100
        // stores -200.
        perValue = toHeight - fromHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 100 to 300 at interpolatedTime 0.333 gives 100 + 200 × 0.333 = 166.6,
        // which the int cast truncates to 166.
        view.getLayoutParams().height = (int) (originalHeight+ perValue * interpolatedTime);
        Log.e("anime","new height "+(originalHeight + perValue * interpolatedTime));
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
