package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.searchcar.R;

/**
 * Thumb of the price range bar: a white circle with a blue rim, larger while pressed. Its touch area is a little larger than the circle so a finger hits it easily.
 */
class Thumb {
    private final float mRadius;
    private final float mTargetRadius;
    private final float mY;
    private float mX;
    private boolean mIsPressed = false;
    private final Paint mFillPaint;
    private final Paint mStrokePaint;

    Thumb(Context ctx, float y) {
        mRadius = DeviceInfo.dip2px(ctx, 11);
        mTargetRadius = DeviceInfo.dip2px(ctx, 24);
        mY = y;
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(0xFFFFFFFF);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(DeviceInfo.dip2px(ctx, 1));
        mStrokePaint.setColor(ctx.getResources().getColor(R.color.cB1));
    }

    float getX() {
        return mX;
    }

    void setX(float x) {
        mX = x;
    }

    boolean isPressed() {
        return mIsPressed;
    }

    void press() {
        mIsPressed = true;
    }

    void release() {
        mIsPressed = false;
    }

    /**
     * A point within the touch radius around the thumb's centre counts as a hit
     */
    boolean isInTargetZone(float x, float y) {
        return Math.abs(x - mX) <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius;
    }

    void draw(Canvas canvas) {
        float radius = mIsPressed ? mRadius * 1.2f : mRadius;
        canvas.drawCircle(mX, mY, radius, mFillPaint);
        canvas.drawCircle(mX, mY, radius, mStrokePaint);
    }
}
