/*
 * Custom view that keeps its own list of the given holders and draws them in onDraw. It sums the
 * values, places the pie in the left half and the legend beside it, then walks the holders once to
 * draw each slice and its legend line. setData replaces the list and requests a redraw. Nothing is
 * drawn while the total is not positive.
 */
package com.auto.sohu.obdlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: one slice per holder, sized by its share of the total, each with a legend line
 * (colour, marker and percentage) to the right of the pie.
 */
public class PieChartView extends View {

    /**
     * One slice. Its value is its weight, with negatives counted as 0. Its colour fills both the
     * slice and its legend square, and its marker is the legend text. A null or empty marker gives
     * a slice with no legend line.
     */
    public static class PieceDataHolder {
        private final float value;
        private final int color;
        private final String marker;

        public PieceDataHolder(float value, int color, String marker) {
            this.value = value;
            this.color = color;
            this.marker = marker;
        }
    }

    private final List<PieceDataHolder> pieceDataHolders = new ArrayList<>();
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pieRect = new RectF();

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        piecePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<PieceDataHolder> data) {
        pieceDataHolders.clear();
        if (data != null) {
            pieceDataHolders.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieceDataHolder holder : pieceDataHolders) {
            // Negative values count as 0 here and in the sweep and percentage below, so they can
            // neither shrink the pie nor draw a backwards slice.
            total += Math.max(0, holder.value);
        }
        if (total <= 0) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie may use at most half the content width, leaving the rest for the legend. For
        // example, 400x150 content gives a 150 px pie, while 200x150 gives 100 px.
        float diameter = Math.min(w / 2f, h);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - diameter) / 2f;
        pieRect.set(left, top, left + diameter, top + diameter);

        // Slices start at -90°, the top of the circle, and follow one another clockwise.
        float startAngle = -90;
        float legendX = pieRect.right + diameter / 6f;
        float lineHeight = textPaint.getTextSize() * 1.8f;
        // The legend block is centred vertically, with one lineHeight per holder. Adding one text
        // size moves from the top of the block down to the first baseline.
        float legendY = getPaddingTop() + (h - lineHeight * pieceDataHolders.size()) / 2f + textPaint.getTextSize();
        float square = textPaint.getTextSize();
        for (PieceDataHolder holder : pieceDataHolders) {
            float sweep = 360f * Math.max(0, holder.value) / total;
            piecePaint.setColor(holder.color);
            canvas.drawArc(pieRect, startAngle, sweep, true, piecePaint);
            startAngle += sweep;
            if (holder.marker != null && holder.marker.length() > 0) {
                // The square reuses piecePaint, which still holds this slice's colour.
                canvas.drawRect(legendX, legendY - square, legendX + square, legendY, piecePaint);
                // Each percentage is rounded on its own, so the shown values may not add up to
                // 100; e.g. three equal slices show 33% each.
                int percent = Math.round(100f * Math.max(0, holder.value) / total);
                canvas.drawText(holder.marker + "  " + percent + "%", legendX + square * 1.5f, legendY, textPaint);
                legendY += lineHeight;
            }
        }
    }
}
