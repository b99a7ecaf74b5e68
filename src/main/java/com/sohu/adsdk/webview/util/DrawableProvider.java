/*
 * Singleton factory that maps an icon name to a Drawable. The one name it recognises yields a
 * CrossDrawable, which paints itself from its bounds and so scales to whatever size the caller
 * sets. Any other name gets a transparent ColorDrawable instead of null.
 */
package com.sohu.adsdk.webview.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws the icons of the ad web page in code (the SDK ships no resources).
 */
public class DrawableProvider {
    private static final DrawableProvider INSTANCE = new DrawableProvider();

    public static DrawableProvider getInstance() {
        return INSTANCE;
    }

    /** The icon of the name (WebViewSettings), or a transparent drawable for an unknown name. */
    public Drawable createDrawable(String name) {
        if (WebViewSettings.BACK_ICON.equals(name)) {
            return new CrossDrawable();
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /** A dark grey X filling its bounds. */
    private static class CrossDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CrossDrawable() {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The line width is an eighth of the bounds width, but at least 2 px; e.g. 48 px
            // bounds give a 6 px stroke and 8 px bounds give 2 px.
            float stroke = Math.max(2f, b.width() / 8f);
            paint.setStrokeWidth(stroke);
            // Insetting by half the stroke keeps the round caps inside the bounds. The lines run
            // corner to corner, so non-square bounds give a stretched X.
            float inset = stroke / 2;
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
            canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the X is painted and the rest of the bounds
            // stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
