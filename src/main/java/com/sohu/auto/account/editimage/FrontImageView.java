/*
 * Draws a crop-frame overlay. Four semi-transparent black rectangles dim everything outside a
 * centred box, and red lines outline the box. The box runs from 10% to 90% of the width and is
 * width × 4/5 tall, so it is square and centred vertically.
 */
package com.sohu.auto.account.editimage;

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

    public FrontImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        // An alpha of 0xaa over black gives a partly see-through dim.
        paint.setColor(0xaa000000);
        // Worked example for width 1000 and height 1600: the box top is (1600 − 800) / 2 = 400,
        // the bottom is (1600 + 800) / 2 = 1200, the left is 100 and the right is 900. Integer
        // division truncates odd sizes.
        canvas.drawRect(0, 0, width, (height - width * 4 / 5) / 2, paint);
        canvas.drawRect(0, (height - width * 4 / 5) / 2, width * 1 / 10, (height + width * 4 / 5) / 2, paint);
        canvas.drawRect(width * 9 / 10, (height - width * 4 / 5) / 2, width, (height + width * 4 / 5) / 2, paint);
        canvas.drawRect(0, (height + width * 4 / 5) / 2, width, height, paint);
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.RED);
        // The four lines trace the left, top, bottom and right edges of the same box that the
        // dimmed bands surround.
        canvas.drawLine(width * 1 / 10, (height - width * 4 / 5) / 2, width * 1 / 10, (height + width * 4 / 5) / 2, rectPaint);
        canvas.drawLine(width * 1 / 10, (height - width * 4 / 5) / 2, width * 9 / 10, (height - width * 4 / 5) / 2, rectPaint);
        canvas.drawLine(width * 1 / 10, (height + width * 4 / 5) / 2, width * 9 / 10, (height + width * 4 / 5) / 2, rectPaint);
        canvas.drawLine(width * 9 / 10, (height - width * 4 / 5) / 2, width * 9 / 10, (height + width * 4 / 5) / 2, rectPaint);
    }
}
