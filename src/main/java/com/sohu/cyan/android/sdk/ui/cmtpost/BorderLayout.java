/*
 * A RelativeLayout that draws a one-dip line, coloured with CyanSdk.config.ui.toolbar_border,
 * along its top edge for lineSide 0 or its bottom edge for lineSide 3. Any other lineSide draws no
 * line.
 */
package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

/**
 * 在上边(lineSide 0)或下边(lineSide 3)画边线
 */
public class BorderLayout extends RelativeLayout {

    Paint mPaint = new Paint();
    private int lineSide=0;

    public BorderLayout(Context context,int lineSide) {
        super(context);
        this.lineSide=lineSide;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is recomputed from the density on each draw, e.g. 1dp becomes about 3px
        // on a 3x screen.
        int dipPx = WidgetUtil.dip2px(getContext(),1);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dipPx);//设置线宽
            mPaint.setColor(CyanSdk.config.ui.toolbar_border);//设置颜色
            // The line is drawn after the default drawing so that it sits on top.
            super.onDraw(canvas);
            switch (lineSide){
                case 0:
                    canvas.drawLine(0, 0, getWidth()-1, 0, mPaint);
                    break;
                case 3:
                    // The line is drawn at y = getHeight(), and a stroke centred there shows only
                    // its upper half inside the view.
                    canvas.drawLine(0, getHeight(), getWidth()-1, getHeight(), mPaint);//画下部的线
                    break;
            }
    }
}
