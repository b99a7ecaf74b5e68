/*
 * Custom view that draws a score gauge. onSizeChanged fits a square arc box and the gradient to
 * the view. onDraw paints the track, an arc proportional to curValues, and the number. setZero and
 * setCurrentValues drive curValues through a ValueAnimator that invalidates the view on every
 * update, so curValues is the one value shared between animation and drawing.
 */
package com.auto.sohu.obdlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score arc of the car check: a grey 270° track and a coloured arc for the current value out of
 * 100, with the value printed in the middle. Value changes are animated.
 */
public class ColorArcProgressBar extends View {
    /**
     * Canvas angles start at 3 o'clock and grow clockwise. Starting at 135° and sweeping 270° ends
     * at 45°, which leaves the 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final long ANIM_DURATION = 1000;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Stops for the SweepGradient, spread evenly around the circle starting at 0°. The first and
     * last colours are the same, so the wheel closes without a seam.
     */
    private final int[] colors = new int[]{Color.parseColor("#fd745d"), Color.parseColor("#ffc23d"), Color.parseColor("#4fc15f"), Color.parseColor("#fd745d")};

    private float maxValues = 100;
    private float curValues = 0;
    private ValueAnimator animator;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke and text sizes are given in dp and scaled by density, e.g. an 8dp stroke is 24 px
        // at density 3.
        bgPaint.setStrokeWidth(8 * density);
        bgPaint.setColor(Color.parseColor("#33ffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(8 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48 * density);
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(14 * density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = bgPaint.getStrokeWidth();
        // The arc box is a centred square, two stroke widths smaller than the shorter side, so the
        // stroke and its round caps stay inside the view. Example: a 300x200 view with a 24 px
        // stroke gets a 152 px square at left 74, top 24.
        float size = Math.min(w, h) - stroke * 2;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        // The gradient is centred on the arc box, so it has to be rebuilt on every size change
        // rather than once in the constructor.
        SweepGradient gradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), colors, null);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        // The value arc is curValues' share of 270°, capped at the maximum, and 0 when the maximum
        // is not positive; e.g. 80 of 100 sweeps 216°.
        float sweep = maxValues <= 0 ? 0 : SWEEP_ANGLE * Math.min(curValues, maxValues) / maxValues;
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        // The number is truncated to an int. Because drawText places the baseline at y, it is
        // shifted down by a third of its text size so it looks centred on the arc.
        canvas.drawText(String.valueOf((int) curValues), arcRect.centerX(), arcRect.centerY() + textPaint.getTextSize() / 3, textPaint);
        // The unit label's baseline sits 1.5 hint text sizes below the number's baseline.
        canvas.drawText("分", arcRect.centerX(), arcRect.centerY() + textPaint.getTextSize() / 3 + hintPaint.getTextSize() * 1.5f, hintPaint);
    }

    /**
     * Shows the given score and runs the arc down to 0, as a new check starts.
     */
    public void setZero(float lastValues) {
        // The starting value is clamped to 0..maxValues before running down, e.g. setZero(120)
        // jumps to 100 and then falls to 0 over ANIM_DURATION.
        animateTo(Math.max(0, Math.min(lastValues, maxValues)), 0);
    }

    /**
     * Runs the arc from the value shown now to the new score (kept within 0..100).
     */
    public void setCurrentValues(float currentValues) {
        // Starting from curValues continues from whatever is on screen, even in the middle of an
        // animation, so a new score does not jump.
        animateTo(curValues, Math.max(0, Math.min(currentValues, maxValues)));
    }

    private void animateTo(float from, float to) {
        // Cancelling first keeps the old animator's listener from writing curValues alongside the
        // new one.
        if (animator != null) {
            animator.cancel();
        }
        // Setting the start value at once means any redraw before the first animation update
        // already shows the start.
        curValues = from;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curValues = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
