/*
 * Lays out a horizontal scale of consecutive value segments (ticks) and converts between pixel x
 * positions and integer values for RangeBar's thumbs. The constructor keeps a fixed header margin
 * at each end and splits the remaining length evenly among the ticks. It gives each tick its start
 * x and a per-unit pixel step equal to the segment width divided by the tick's unit count. Lookups
 * first find the tick that contains an x or a value, returning -1 before the first tick and -2
 * past the last, then interpolate inside that tick.
 */
package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.searchcar.R;

/**
 * Bar object representing the line between the ticks. The line is drawn at
 * equal intervals according to the number of ticks displayed.
 */
class Bar {

    private final float mLeftX, mRightX, mY;
    private int mNumSegments;
    private float mTickDistance;
    private final float mTickHeight, mTickStartY;

    private Paint bigTickPaint,smallTickPaint,numberPaint,barPaint;
    private Context context;
    private int text_gray;
    private int bar_gray;

    private int dip5;
    private int dip7;
    private int dip4;
    private int bigTickLength;

    /**
     * Margin kept before the first tick and after the last; an x inside it maps to the bar's ends.
     */
    private int headerLength;
    private Tick[] ticks;



    /**
     * Constructor for the Bar class
     *
     * @param startX The x-coordinate of the left side of the bar
     * @param startY The y-coordinate of the y-center of the bar
     */
    Bar(Context ctx, float startX, float startY, float totalLength, Tick[] ticks) {
        this.ticks = ticks;
        this.context=ctx;
        text_gray = context.getResources().getColor(R.color.cG3);
        bar_gray = context.getResources().getColor(R.color.cG3);
        dip5 = DeviceInfo.dip2px(ctx, 5);
        dip7 = DeviceInfo.dip2px(ctx, 7);
        dip4 = DeviceInfo.dip2px(ctx, 4);
        bigTickLength = DeviceInfo.dip2px(ctx, 9);
        headerLength=DeviceInfo.dip2px(ctx,15);

        // set x and y position
        mLeftX = startX;
        mRightX = startX + totalLength;
        mY = startY;

        // calculate tick intervals
        mNumSegments = ticks.length;
        // Example: totalLength 600 with headerLength 45 leaves 510, so nine ticks get 56.67 px
        // each.
        float padTotalLength = totalLength - headerLength*2;
        mTickDistance = padTotalLength / mNumSegments;
        mTickHeight = 0F;
        mTickStartY = mY - (mTickHeight / 2);

        // initialize and set up colored bar line

        barPaint = new Paint();
        barPaint.setColor(bar_gray);
        barPaint.setStrokeWidth(dip4);
        barPaint.setAntiAlias(true);

        bigTickPaint = new Paint();
        bigTickPaint.setColor(bar_gray);
        bigTickPaint.setStrokeWidth(2);
        bigTickPaint.setAntiAlias(true);

        smallTickPaint = new Paint();
        smallTickPaint.setColor(bar_gray);
        smallTickPaint.setStrokeWidth(2);
        smallTickPaint.setAntiAlias(true);

        numberPaint = new Paint();
        numberPaint.setColor(text_gray);
        numberPaint.setAntiAlias(true);

        for (int i = 0; i < mNumSegments; i++) {

            // Tick i starts headerLength plus i whole segments from the left edge; its distance is
            // pixels per value unit, e.g. 56.67 / 5 = 11.33 for a five-unit tick.
            float x = mLeftX + (i * mTickDistance) + headerLength;
            Tick t = ticks[i];
            t.setStartX(x);
            t.setDistance(mTickDistance / t.getContantsNum());
        }

    }

    /**
     * Rebuilds all four paints with the constructor's widths and anti-aliasing, taking the text
     * colour from the C_ebebeb resource.
     */
    public void changeNightMode() {

        text_gray = context.getResources().getColor(R.color.C_ebebeb);
        bar_gray =  context.getResources().getColor(R.color.cG3);

        barPaint = new Paint();
        barPaint.setColor(bar_gray);
        barPaint.setStrokeWidth(dip4);
        barPaint.setAntiAlias(true);

        bigTickPaint = new Paint();
        bigTickPaint.setColor(bar_gray);
        bigTickPaint.setStrokeWidth(2);
        bigTickPaint.setAntiAlias(true);

        smallTickPaint = new Paint();
        smallTickPaint.setColor(bar_gray);
        smallTickPaint.setStrokeWidth(2);
        smallTickPaint.setAntiAlias(true);

        numberPaint = new Paint();
        numberPaint.setColor(text_gray);
        numberPaint.setAntiAlias(true);
    }


    void draw(Canvas canvas) {

            // The line spans the full length, header margins included, so thumbs parked at the
            // ends still sit on it.
            canvas.drawLine(this.mLeftX , mY, this.mRightX , mY, barPaint);
    }

    /**
     * Draws a vertical tick bigTickLength tall rising from the bar line, with the value label
     * shifted left by dip5 and raised dip7 above the line.
     */
    private void drawTickAndText(Canvas canvas,int value, float x) {

        canvas.drawLine(x, mY - bigTickLength, x , mY , bigTickPaint);
        canvas.drawText(String.valueOf(value), x - dip5, mTickStartY - dip7, numberPaint);
    }

    float getLeftX() {
        return mLeftX;
    }

    float getHeaderLength() {
        return headerLength;
    }

    float getRightX() {
        return mRightX;
    }


    /**
     * Snaps a released thumb: inside a header margin it goes to that end of the bar, otherwise to
     * the nearest whole value inside its tick.
     */
    float getNearestX(float x) {
        if (x < mLeftX + headerLength) {
            return mLeftX;
        } else if (x > mRightX - headerLength) {
            return mRightX;
        } else {
            int tickIndex = getThumbXBelongTickIndex(x);
            float offsetX = getOffsetValueInTick(x, tickIndex) * ticks[tickIndex].getDistance();
            return mLeftX + tickIndex * mTickDistance + headerLength + offsetX;
        }
    }

    /**
     * Outside every tick, x reads as 0 on the left and 101 on the right, which RangeBar shows as
     * the open ends of the range.
     */
    int getThumbValue(float x) {

        int tickIndex = getThumbXBelongTickIndex(x);
        if (tickIndex == -1) {
            return 0;
        } else if (tickIndex == -2) {
            return 101;
        }

        return ticks[tickIndex].getStartValue() +  getOffsetValueInTick(x,tickIndex);
    }

    /**
     * Inverse of getThumbValue: values below the first tick go to the left end, and values past
     * the last tick go to the right end.
     */
    float getThumbX(int value) {
        int valueIndex = getValueBelongTickIndex(value);
        if (valueIndex == -1) {
            return mLeftX;
        } else if (valueIndex == -2) {
            return mRightX;
        } else {
           return getOffsetXInTick(value, valueIndex);
        }

    }

    /**
     * Tick ranges are inclusive at both ends, so an x on a shared boundary resolves to the earlier
     * tick because the loop stops at the first match.
     */
    private int getThumbXBelongTickIndex(float x) {

        int tickIndex = -1;

        for (int i = 0; i < ticks.length; i++) {
            Tick t = ticks[i];
            if (x >= t.getStartX() && x <= t.getStartX() + t.getDistance() * t.getContantsNum()) {
                tickIndex = i;
                break;
            }
        }

        // With no match, x is either left of the first tick or beyond the last, because
        // consecutive ticks are laid out end to end.
        if(tickIndex == -1) {
            if(x < ticks[0].getStartX()) {
                tickIndex = -1;
            } else {
                tickIndex = -2;
            }
        }
        return tickIndex;
    }

    /**
     * Values for a tap on the bar: left of the first tick gives 0 up to the first tick's start,
     * past the last tick gives the last end value and one more, otherwise the tapped tick's own
     * start and end; a tick starting at 10 with 5 units yields {10, 15}.
     */
    public int[] getSelectionValue(float x) {
        int tickIndex = getThumbXBelongTickIndex(x);
        int[] array = null;

        if (tickIndex == -1) {
            array = new int[2];
            array[1] = ticks[0].getStartValue();
        } else {
            int startValue = ticks[ticks.length - 1].getStartValue() + ticks[ticks.length - 1].getContantsNum();
            if (tickIndex == -2) {
                array = new int[]{startValue, startValue + 1};
            } else {
                array = new int[]{ticks[tickIndex].getStartValue(), ticks[tickIndex].getStartValue() + ticks[tickIndex].getContantsNum()};
            }
        }
        return array;
    }

    private int getValueBelongTickIndex(int value) {

        int tickIndex = -1;

        for (int i = 0; i < ticks.length; i++) {
            Tick t = ticks[i];
            if (value >= t.getStartValue() && value <= t.getStartValue() + t.getContantsNum()) {
                tickIndex = i;
                break;
            }
        }

        if(tickIndex == -1) {
            if(value < ticks[0].getStartValue()) {
                tickIndex = -1;
            } else {
                tickIndex = -2;
            }
        }
        return tickIndex;
    }

    private int getOffsetValueInTick(float x, int tickIndex) {
        float subDistance = ticks[tickIndex].getDistance();
        float dis = x - ticks[tickIndex].getStartX();
        dis = dis > 0 ? dis : -dis;
        // Rounds the absolute distance to the nearest whole unit: with a 10 px step, 14 px gives
        // (14+5)/10 = 1.9, truncated to 1, and 16 px gives 2.
        return (int)((dis + subDistance/2.0) / subDistance);
    }

    private float getOffsetXInTick(int value, int tickIndex) {
        // Linear in the value: a value 3 units above the tick's start lands three steps to the
        // right of its start x.
        return   ticks[tickIndex].getStartX() + (value - ticks[tickIndex].getStartValue()) * ticks[tickIndex].getDistance();
    }

}
