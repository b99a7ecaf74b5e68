/*
 * Draws a crosshair-style mask: translucent black covers the whole view except a centered square
 * window, and that window gets a red outline. The window's side is four fifths of the view width.
 * Its left and right edges sit at one tenth and nine tenths of the width, and it is centered
 * vertically. All positions use integer division. For example, with width 1000 and height 1800 the
 * window spans x 100 to 900 and y 500 to 1300.
 */
package com.sohu.auto.sohuauto.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FrontImageView extends View {

    public FrontImageView(Context context) {
        super(context);
    }

    public FrontImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrontImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 画背影颜色
        Paint paint = new Paint();
        // Alpha 0xAA (170 of 255) makes the black about two thirds opaque.
        paint.setColor(0xAA000000);
        // The mask is drawn as four rectangles: a full-width band above the window, a strip to its
        // left, a strip to its right, and a full-width band below it.
        canvas.drawRect(
                0,
                0,
                width,
                ((height - width * 4 / 5) / 2),
                paint);
        canvas.drawRect(
                0,
                ((height - width * 4 / 5) / 2),
                width / 10,
                ((width * 4 / 5 + height) / 2),
                paint);
        canvas.drawRect(
                width * 9 / 10,
                ((height - width * 4 / 5) / 2),
                width,
                ((width * 4 / 5 + height) / 2),
                paint);
        canvas
                .drawRect(
                        0,
                        ((width * 4 / 5 + height) / 2),
                        width,
                        height, paint);

        // 画边框
        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.RED);
        // These four lines trace the left, top, bottom and right edges of the clear window, using
        // the same coordinates as the mask.
        canvas.drawLine(width / 10, ((height - width * 4 / 5) / 2),width / 10, ((width * 4 / 5 + height) / 2), framePaint);
        canvas.drawLine(width / 10, ((height - width * 4 / 5) / 2),width * 9 / 10, ((height - width * 4 / 5) / 2), framePaint);
        canvas.drawLine(width / 10, ((width * 4 / 5 + height) / 2),width * 9 / 10, ((width * 4 / 5 + height) / 2), framePaint);
        canvas.drawLine(width * 9 / 10, ((height - width * 4 / 5) / 2),width * 9 / 10, ((width * 4 / 5 + height) / 2), framePaint);
    }

}
