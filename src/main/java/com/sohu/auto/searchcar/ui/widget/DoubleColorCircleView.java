/*
 * Draws a circle filled with one color and, when a second color is given, paints its lower half
 * over it in that second color. setColors parses the color strings into two paints, sets the
 * hasSecondColor flag and requests a redraw. onDraw then reads the paints and that flag to decide
 * whether the half is drawn.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc 处理双色view问题
 */
public class DoubleColorCircleView extends View {
    private Paint  fillPaint;    // 填充圆画笔
    private Paint  arcPaint;     // 半圆画笔
    private RectF  arcBounds;

    /**
     * Set only by setColors. When it is false, onDraw draws just the full circle.
     */
    private boolean hasSecondColor;

    public DoubleColorCircleView(Context context) {
        this(context, null);
    }

    public DoubleColorCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleColorCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();
    }

    public void setColors(String color1, String color2) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color1
        // must be a valid color string.
        fillPaint.setColor(Color.parseColor(color1));
        if (!TextUtils.isEmpty(color2)) {
            hasSecondColor = true;
            arcPaint.setColor(Color.parseColor(color2));
        } else {
            hasSecondColor = false;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius comes from the width through integer division, e.g. a 100x100 view gives
        // center (50,50) and radius 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, fillPaint);
        if (hasSecondColor) {
            arcBounds.left = 0;
            arcBounds.top = 0;
            arcBounds.right = getWidth();
            arcBounds.bottom = getHeight();
            // The sweep from 0 to 180 degrees runs clockwise from the right edge, so it covers the
            // lower half. With useCenter true it is filled as a wedge back to the center.
            canvas.drawArc(arcBounds, 0, 180, true, arcPaint);
        }

    }
}
