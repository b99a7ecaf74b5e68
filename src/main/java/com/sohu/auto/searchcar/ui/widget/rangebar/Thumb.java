package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.searchcar.R;

/**
 * 价格区间条上的滑块: 白底蓝边的圆, 按下时变大. 触摸区比圆本身大一些, 便于手指按中.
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
     * 以滑块中心为圆心、触摸半径内的点算作按中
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
