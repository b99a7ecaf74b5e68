package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.sohu.auto.searchcar.R;

/**
 * Line object for connecting the two thumbs
 */
class ConnectingLine {

    private final float mY, mConnectingLineWeight;
    private Context ctx;
    private Paint mPaint;

    /**
     * @param y The y-position of the line
     */
    ConnectingLine(Context ctx, float y, float connectingLineWeight) {
        this.ctx=ctx;
        // convert connectingLineWeight into pixels
        mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , connectingLineWeight, ctx.getResources().getDisplayMetrics());
        // The weight is in dp and is converted to px above. 4 dp at density 3 gives 12 px.
        mPaint = new Paint();
        mPaint.setColor(ctx.getResources().getColor(R.color.cB1));
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
        mY = y;
    }

    /**
     * Night mode changes only the colour. Width and anti-alias are set to their existing values.
     */
    public void changeNightMode() {
        mPaint.setColor(ctx.getResources().getColor(R.color.cG2));
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
    }

    /**
     * Draws the line connecting the two thumbs.
     *
     * @param canvas Canvas object to draw line to.
     */
    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        // The line runs between the two thumb centres at the bar's height.
        canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
    }

}
