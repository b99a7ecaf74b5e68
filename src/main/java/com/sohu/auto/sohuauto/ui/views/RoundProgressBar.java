/*
 * Round countdown button: a translucent dark disc, a progress arc starting at 12 o'clock, and
 * centered text. setProgress clamps the value, stores the text, redraws, and then calls the
 * listener. The listener gets ProgressChanged on every call and Completed once, when progress
 * first reaches max. onDraw works out all sizes from the current view size and screen density.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress button (the splash page's "跳过"): the outer ring draws an arc with the progress, text in the middle; calls Completed once when progress reaches max.
 */
public class RoundProgressBar extends View {

    public interface ProgressChangedListener {
        void ProgressChanged(int progress);

        void Completed();
    }

    /** The splash page adds 100 every 100ms, i.e. one circle in 3 seconds. */
    private int max = 3000;
    /**
     * Always kept within 0..max by setProgress.
     */
    private int progress;
    private String text = "";
    /**
     * Set once and never cleared, so Completed fires at most once per instance; it stays false if
     * max is reached while no listener is set.
     */
    private boolean completed;
    private ProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress, String text) {
        // Out-of-range values are clamped: 3500 becomes 3000 and -5 becomes 0; null text is drawn
        // as empty.
        this.progress = Math.max(0, Math.min(max, progress));
        this.text = text == null ? "" : text;
        invalidate();
        if (listener != null) {
            listener.ProgressChanged(this.progress);
            if (this.progress >= max && !completed) {
                completed = true;
                listener.Completed();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 2 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke keeps the ring inside the view: a 60px view at density 2 gives cx
        // 30, a 4px stroke and radius 26.
        float radius = Math.min(cx, cy) - stroke;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#66000000"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#ff5a5f"));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is clockwise from the top: progress 1500 of 3000 gives 180 degrees, which is
        // half a circle.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so cy minus half of (descent + ascent) moves the baseline down until
        // the glyphs are centered vertically.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
