/*
 * Draws a bitmap inside a line of text, centered vertically in the line box and shifted right by a
 * pixel margin. getSize reserves room for the bitmap plus the margin and makes the line at least
 * as tall as the image. draw then works out the vertical position from the line's top and bottom.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.sohu.auto.sohuauto.utils.LogUtil;

/**
 * 居中显示的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {
    private int mMarginLeft;
    private int mRightBound;

    public CenteredImageSpan(Context context, Bitmap b, int marginLeftpx) {
        super(context, b);
        mMarginLeft = marginLeftpx;
        mRightBound = b.getWidth() + mMarginLeft;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            // Placing the whole image above the baseline (ascent equal to minus its height,
            // descent 0) makes the line at least as tall as the bitmap.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // Sets the drawable's right bound to the bitmap width plus the margin, so the returned
        // advance includes the left margin.
        rect.right = mRightBound;
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int height = bottom - top;
        boolean singleLine = false;
        if ((bottom - top) == (getDrawable().getBounds().bottom - getDrawable().getBounds().top)) {
            //单行的情况
            singleLine = true;
            LogUtil.d("CenteredImageSpan", "alone");
        }

        //默认起点
        int transY = bottom - getDrawable().getBounds().bottom;

        // Splits the spare height in two and rounds odd values up. For a 60px line with a 40px
        // bitmap and bottom at 60, transY starts at 20, the offset of 20 halves to 10, and the
        // bitmap is drawn at y 10.
        int offset = height - (getDrawable().getBounds().bottom - getDrawable().getBounds().top);
        if (offset % 2 == 1) {
            offset++;
        }
        offset /= 2;

        transY -= offset;
        // When the line height equals the bitmap's height the offset is 0, and the bitmap is drawn
        // at x without the margin; otherwise it is drawn margin pixels further right.
        if (singleLine) {
            getDrawable().getBounds().right -= mMarginLeft;
            canvas.drawBitmap(((BitmapDrawable) getDrawable()).getBitmap(), x, transY, null);
        } else {
            canvas.drawBitmap(((BitmapDrawable) getDrawable()).getBitmap(), x + mMarginLeft, transY, null);
        }
    }
}
