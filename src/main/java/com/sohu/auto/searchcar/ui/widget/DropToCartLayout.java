/*
 * Animates a snapshot of one view flying into a target view, for example an item dropping into a
 * cart. `dropView` copies the start view into the `ivDropView` overlay and works out the start and
 * end spots relative to this layout. `PathAnimation` then moves and shrinks the overlay along a
 * curve over 300 ms. A target must be set with `setTargetView` or passed to `dropView` before it
 * runs.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import static android.content.ContentValues.TAG;

public class DropToCartLayout extends FrameLayout {
    /**
     * Field initializers run after the `FrameLayout` super constructor, so `getContext()` is
     * already set here.
     */
    private ImageView ivDropView = new ImageView(getContext());
    private View mTargetView;

    private boolean isDropViewInit;

    /**
     * Window position of this layout, subtracted from the other views' window positions to get
     * local offsets.
     */
    private int[] mParentPos = new int[2];
    private int[] mStartPos = new int[2];
    private int[] mEndPos = new int[2];

    private PathAnimation mAnimation = new PathAnimation();

    public DropToCartLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public DropToCartLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropToCartLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ivDropView.setVisibility(GONE);
        addView(ivDropView);

        ivDropView.clearAnimation();
        mAnimation.setDuration(300);
        // Fill-after keeps the overlay at its end state, shrunk to zero at the target, once the
        // animation stops.
        mAnimation.setFillAfter(true);
        mAnimation.setInterpolator(new DecelerateInterpolator());
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    /**
     * 通过start_view的坐标来得到掉落view的动画路径。
     *
     * @param startView 掉落的位置
     */
    public void dropView(View startView) {
        dropView(startView, null);
    }

    /**
     * A non-null target replaces the stored one for later calls too.
     */
    public void dropView(View startView, View targetView) {
        if (targetView != null) {
            mTargetView = targetView;
        }

        if (mTargetView == null || startView == null) {
            throw new IllegalArgumentException("Either targetView or startView is null.");
        }

        int width = startView.getWidth();
        int height = startView.getHeight();
        // The overlay takes the start view's size, so the snapshot is not scaled.
        LayoutParams params = new LayoutParams(width, height);
        ivDropView.setLayoutParams(params);
        ivDropView.setImageBitmap(createBitmapFromView(startView));

        isDropViewInit = true;
        ivDropView.setVisibility(View.VISIBLE);

        getLocationInWindow(mParentPos);

        int[] tempStartLoc = new int[2];
        startView.getLocationInWindow(tempStartLoc);
        mStartPos[0] = tempStartLoc[0] - mParentPos[0];
        mStartPos[1] = tempStartLoc[1] - mParentPos[1];
        Log.d(TAG, "X:" + mStartPos[0] + "\t Y:" + mStartPos[1]);


        int[] tempEndLoc = new int[2];
        mTargetView.getLocationInWindow(tempEndLoc);
        // Shifts by half the size difference so the centers line up. For example, start width 100
        // and target width 40 subtract 30.
        mEndPos[0] = tempEndLoc[0] - mParentPos[0] - (startView.getWidth() - mTargetView.getWidth()) / 2;
        mEndPos[1] = tempEndLoc[1] - mParentPos[1] - (startView.getHeight() - mTargetView.getHeight()) / 2;
        Log.d(TAG, "X:" + mEndPos[0] + "\t Y:" + mEndPos[1]);

        // Puts the overlay on the start view before the first frame.
        ivDropView.setTranslationX(mStartPos[0]);
        ivDropView.setTranslationY(mStartPos[1]);
        ivDropView.startAnimation(mAnimation);
    }


    /**
     * Uses the view's current layout bounds, so it must already be laid out. A zero width or
     * height makes createBitmap throw. The view is laid out at (0, 0) to draw into the bitmap,
     * then put back at its original bounds.
     */
    private Bitmap createBitmapFromView(View v) {
        v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final int W = v.getRight() - v.getLeft();
        final int H = v.getBottom() - v.getTop();
        final int L = v.getLeft();
        final int T = v.getTop();

        Log.d("=======", W + ":" + H);

        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        // RGB_565 has no alpha, so the bitmap is filled white first and see-through parts of the
        // view come out white.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, W, H);
        v.draw(c);
        v.layout(L, T, L + W, T + H);
        return b;
    }

    /**
     * Reads the shared start and end arrays, so it must run after `dropView` fills them.
     */
    class PathAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // X moves linearly while Y follows t², so the path curves: at t = 0.5, x is halfway
            // but y is only a quarter of the way.
            float x = mStartPos[0] + ((mEndPos[0] - mStartPos[0]) * interpolatedTime);
            float y = (float) (mStartPos[1] + ((mEndPos[1] - mStartPos[1]) * Math.pow(interpolatedTime, 2)));

            ivDropView.setTranslationX(x);
            ivDropView.setTranslationY(y);
            // Scale 1 - t² shrinks the copy to nothing on arrival; at t = 0.5 it is 0.75.
            ivDropView.setScaleX((float) (1 - Math.pow(interpolatedTime, 2)));
            ivDropView.setScaleY((float) (1 - Math.pow(interpolatedTime, 2)));

        }
    }

}
