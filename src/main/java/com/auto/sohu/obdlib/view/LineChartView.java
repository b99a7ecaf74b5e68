/*
 * Draws a full-width line chart of PointValue entries: setPaints sets up the colors, and
 * setDataList supplies the list plus a mode index. Each onDraw pass then scales the points against
 * the largest Y and paints, in order, a background block, the connecting curve, circle markers,
 * bottom labels, and a dashed middle line with an average caption. The mode index (1, 2 or 3)
 * picks which offset field marks the first entry drawn and how sparsely markers and labels are
 * placed. startX, firstX and path are shared drawing cursors that onDraw changes and resets, so
 * the steps inside it depend on their order.
 */
package com.auto.sohu.obdlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.utils.PointValue;
import com.auto.sohu.obdlib.utils.SizeConvert;

import java.util.ArrayList;

/**
 * All sizes are pixels converted from dp when the view is created; step size and scale are
 * recomputed from the current list on every draw.
 */
public class LineChartView extends View {

    private Paint mPaintBg;
    private Paint mPaintCoveredBg;
    private Paint mPaintCircle;
    private Paint mPaintChartLine;
    private Paint mDashPaint;
    private Paint mPaintDataLine;
    private Paint mPaintTextDate;
    private Paint mPaintTextValue;
    private Paint mPaintFilledCircle;
    private Paint mPaintAvergDate;
    private Path mPath;
    /**
     * Holds the data curve; it is built up during the first loop of onDraw and reset at its end,
     * so each draw starts from an empty path.
     */
    private Path path;


    /**
     * Left edge of the chart, but onDraw also uses it as a moving x cursor and sets it back to 15
     * dp before each loop that relies on it.
     */
    private int startX = SizeConvert.dip2px(getContext(),15);
    private int startY = SizeConvert.dip2px(getContext(),5);
    /**
     * Space kept below the plot for the date labels; the plot height is the view height minus
     * this.
     */
    private int chartMarginBottom = SizeConvert.dip2px(getContext(),40);
    private int chartMarginHorizontal = SizeConvert.dip2px(getContext(),15);
    private int width;
    private int height;
    private int dateAlignLeft = SizeConvert.dip2px(getContext(),0);
    private int dateAlignBottom =SizeConvert.dip2px(getContext(),15);
    /**
     * count, count_day and count_month are the first list positions drawn in modes 1, 2 and 3;
     * entries before them are skipped by the curve and the markers.
     */
    private int count;
    private int count_day;
    private int count_month;
    private int index;

    /**
     * Horizontal step between neighboring entries; the 30 dp start value is replaced on every
     * draw.
     */
    private int xAddedNum  = SizeConvert.dip2px(getContext(),30);
    /**
     * Downward shift added to every plotted y and to every label baseline.
     */
    private float moveDistance;
    private float circleRadius = SizeConvert.dip2px(getContext(),3);
    private float circleFilledRadius = SizeConvert.dip2px(getContext(),2.3f);
    private float Max_Min;
    private int FirstdateAlignLeft = SizeConvert.dip2px(getContext(),10);
    private int LastdateAlignRight = SizeConvert.dip2px(getContext(),20);
    private int AvergdateAlignRight = SizeConvert.dip2px(getContext(),35);

    /**
     * Running position of the curve; firstX advances one step per drawn entry.
     */
    private float firstX;
    private float firstY;

    private int dataNum;
    private float maxValue;
    private float minValue;

    private String first_day;
    private String first_month;
    private String averg_value;

    private int mChartHeight;
    private int mChartWidth;
    private int yAddedNum;
    /**
     * Set true at the start of each draw so the first non-skipped entry starts the path with
     * moveTo.
     */
    private boolean isDrawFirst;

    private ArrayList<PointValue> values;
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    /**
     * Read once when the view is created; onMeasure uses it as the width, so a later change in
     * display width does not reach this instance.
     */
    int wm_width = wm.getDefaultDisplay().getWidth();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintBg = new Paint();
        mPaintCoveredBg = new Paint();
        mPaintCircle = new Paint();
        mPaintChartLine = new Paint();
        mDashPaint = new Paint();
        mPaintDataLine = new Paint();
        mPaintTextDate = new Paint();
        mPaintTextValue = new Paint();
        mPaintFilledCircle = new Paint();
        path = new Path();

        values = new ArrayList<PointValue>();
    }

    /**
     * bgColor, coveredBgColor and chartLineColor are used as color values directly, while
     * circleColor, dataLineColor and textDateColor are resource ids resolved through
     * getResources().
     */
    public void setPaints(int bgColor, int coveredBgColor, int chartLineColor, int dataLineColor, int textDateColor,int circleColor) {
        mPaintBg.setColor(bgColor);
        mPaintBg.setStyle(Paint.Style.FILL);

        mPaintCoveredBg.setColor(coveredBgColor);
        mPaintCoveredBg.setStyle(Paint.Style.FILL);

        mPaintCircle.setColor(getResources().getColor(circleColor));
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(8);
        mPaintCircle.setAntiAlias(true);

        mPaintFilledCircle.setColor(Color.WHITE);
        mPaintFilledCircle.setStyle(Paint.Style.FILL);
        mPaintFilledCircle.setAntiAlias(true);

        mPaintChartLine.setColor(chartLineColor);
        mPaintChartLine.setStyle(Paint.Style.STROKE);
        mPaintChartLine.setAntiAlias(true);

        mDashPaint.setARGB(255,0,0,0);
        mDashPaint.setStyle(Paint.Style.STROKE);
        // Draws 20 px dashes with 20 px gaps, starting at a phase of 1.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{20, 20, 20, 20}, 1));
        mDashPaint.setColor(getResources().getColor(R.color.G3));

        mPaintDataLine.setColor(getResources().getColor(dataLineColor));
        mPaintDataLine.setStyle(Paint.Style.STROKE);
        mPaintDataLine.setStrokeWidth(SizeConvert.dip2px(getContext(),2));
        mPaintDataLine.setAntiAlias(true);

        mPaintTextDate.setColor(getResources().getColor(textDateColor));
        mPaintTextDate.setTextSize(SizeConvert.dip2px(getContext(),13));
        mPaintTextDate.setTextAlign(Paint.Align.CENTER);
        mPaintTextDate.setAntiAlias(true);

        mPaintTextValue.setColor(getResources().getColor(R.color.G3));
        mPaintTextValue.setTextSize(SizeConvert.dip2px(getContext(),12));
        mPaintTextValue.setTextAlign(Paint.Align.CENTER);
        mPaintTextValue.setAntiAlias(true);
        invalidate();
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show on the next
     * draw.
     */
    public void setDataList(ArrayList<PointValue> data, String first_day, String first_month, String averg_value,int index, int count_month,int count_day,int count) {
        values = data;
        this.first_day = first_day;
        this.averg_value = averg_value;
        this.index=index;
        this.count_day=count_day;
        this.count_month=count_month;
        this.count=count;
        this.first_month=first_month;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width ignores widthMeasureSpec and is the screen width; the height follows the
        // parent's spec under the default-size rules.
        this.width = wm_width;
        this.height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * The search starts from 0, so if every Y is zero or negative the result is 0, which is then
     * raised to 1. This keeps value / maxValue in onDraw from dividing by zero. dataNum ends as
     * the entry count.
     */
    private void getMaxValue(ArrayList<PointValue> values){
        maxValue =0;
        dataNum = 0;
        for(int i=0;i<values.size();i++){
            if (values.get(i).getY() > maxValue){
                maxValue = values.get(i).getY();
            }
            dataNum++;
        }
        if(maxValue==0){maxValue =1;}
    }

    private void getMinValue(ArrayList<PointValue> values){
        minValue =0;
        dataNum = 0;
        for(int i=0;i<values.size();i++){
            float min = values.get(0).getY();
            if (values.get(i).getY() < min){
                minValue = values.get(i).getY();
            }
            dataNum++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is integer division, and fewer than two entries use the whole width as one step.
        // Example: a 1080 px width with 45 px margins and 31 points gives (1080 - 90) / 30 = 33 px
        // per step.
        xAddedNum  = (width - 2*chartMarginHorizontal) / Math.max(1, values.size() - 1);
        getMaxValue(values);
        getMinValue(values);
        isDrawFirst = true;

        // The plot takes the view height minus the bottom margin, and yAddedNum is a quarter of
        // that. Example: a 600 px view with a 120 px margin gives a 480 px plot and 120 px
        // quarters, so the dashed line drawn later sits 240 px below startY, plus moveDistance.
        mChartHeight = height - chartMarginBottom;
        yAddedNum = mChartHeight / 4;
        mChartWidth = width - 2*chartMarginHorizontal;
        Max_Min =maxValue- minValue;
        moveDistance =SizeConvert.dip2px(getContext(),5);

        //draw BG
        canvas.drawRect(startX, startY, startX + mChartWidth, startY + mChartHeight, mPaintBg);


        //draw curve(path)
        for (int i = 0; i <values.size() ; i++) {
            // Each y is startY + (1 - value / maxValue) * mChartHeight + moveDistance, so the
            // maximum lands at the top and 0 at the bottom. Example: maxValue 80 and value 20 on a
            // 480 px plot give 0.75 * 480 = 360 px below startY.
            float value = values.get(i).getY();

            if (index == 1) {
                if (i < count) {
                    continue;
                }
                // The pen moves to startX + step * count, the slot of the first drawn entry,
                // rather than to the left edge.
                if (isDrawFirst) {
                    firstX = startX + xAddedNum * count;
                    firstY = startY + (1 - value / maxValue) * mChartHeight + moveDistance;

                    path.moveTo(firstX, firstY);
                    isDrawFirst = false;
                }
            }

            if (index == 2) {
                if (i < count_day) {
                    continue;
                }
                if (isDrawFirst) {
                    firstX = startX + xAddedNum * count_day;
                    firstY = startY + (1 - value / maxValue) * mChartHeight + moveDistance;
                    path.moveTo(firstX, firstY);
                    isDrawFirst = false;
                }
            }
            if (index == 3) {
                if (i < count_month) {
                    continue;
                }
                if (isDrawFirst) {
                    firstX = startX + xAddedNum * count_month;
                    firstY = startY + (1 - value / maxValue) * mChartHeight + moveDistance;

                    path.moveTo(firstX, firstY);
                    isDrawFirst = false;
                }
            }
            // For the first drawn entry this goes to the point just moved to. Each later entry
            // joins at firstX, which grows one step per entry, so entry i sits at startX + step *
            // i.
            path.lineTo(firstX,startY + (1 - value / maxValue) * mChartHeight + moveDistance);
            firstX+=xAddedNum;


            startX = SizeConvert.dip2px(getContext(),15);
            canvas.drawPath(path, mPaintDataLine);
        }

        // The marker loop reuses startX as its cursor, so it must start again at the left edge.
        startX= SizeConvert.dip2px(getContext(),15);

        for (int i = 0; i <values.size() ; i++) {
            float value = values.get(i).getY();

            if (index==1) {
                if(i<count){
                    continue;
                }
                // On the first drawn entry startX is still the left edge, which gives the curve's
                // start x. Each later entry adds one step, so the markers stay on the curve's
                // vertices.
                firstX = startX+ xAddedNum * count;
                // A stroked ring with a white filled disc at the same center forms a hollow
                // marker.
                canvas.drawCircle(firstX,startY+(1 - value / maxValue )*mChartHeight + moveDistance,circleRadius, mPaintCircle);
                canvas.drawCircle(firstX,startY+(1 - value / maxValue )*mChartHeight + moveDistance,circleFilledRadius, mPaintFilledCircle);
                startX += xAddedNum;
            }

            if (index==2){
                if (i < count_day) {
                    continue;
                }
                firstX = startX+ xAddedNum * count_day;

                // Only every fifth position and the first drawn entry get a marker. startX still
                // advances for every drawn entry, so the marker positions stay aligned.
                if(i%5==0||i==count_day){
                    canvas.drawCircle(firstX,startY+(1 - value / maxValue )*mChartHeight + moveDistance,circleRadius, mPaintCircle);
                    canvas.drawCircle(firstX,startY+(1 - value / maxValue )*mChartHeight + moveDistance,circleFilledRadius, mPaintFilledCircle);
                }
                startX += xAddedNum;
            }
            if (index==3) {
                if (i < count_month) {
                    continue;
                }
                firstX = startX+ xAddedNum * count_month;

                // Marks even positions and the first drawn entry.
                if(i%2==0||i==count_month){
                    canvas.drawCircle(firstX,startY+(1 - value / maxValue )*mChartHeight + moveDistance,circleRadius, mPaintCircle);
                    canvas.drawCircle(firstX,startY+(1 - value / maxValue )*mChartHeight + moveDistance,circleFilledRadius, mPaintFilledCircle);
                }
                startX += xAddedNum;
            }
        }


        startX=SizeConvert.dip2px(getContext(),15);
        if(index==1) {
            for (int i = 0; i < values.size(); i++) {
                int len = values.size();

                // With one entry, i is both 0 and len - 1, so first_day and 今天 (today) are both
                // drawn. Concatenating with "" prints a null first_day as "null".
                if (i == 0) {
                    canvas.drawText("" + first_day, startX + FirstdateAlignLeft, height - dateAlignBottom + moveDistance, mPaintTextDate);
                }
                if (i == len - 1) {
                    canvas.drawText("今天", width -LastdateAlignRight, height - dateAlignBottom + moveDistance, mPaintTextDate);
                } else if (i != 0 && i != len - 1) {
                    canvas.drawText("" + (int) values.get(i).getX(), startX+ dateAlignLeft, height - dateAlignBottom + moveDistance, mPaintTextDate);
                }
                startX += xAddedNum;
            }
        }

        if(index==2){
            for (int i = 0; i < values.size(); i++) {
                int len = values.size();

                // Labels cover the whole list, including skipped entries. startX moves five steps
                // only on these passes, so position i lands i steps from the left edge. 今天 appears
                // only when the last position is a multiple of five; for example, 31 entries end
                // at position 30.
                if(i%5==0) {
                    if (i == 0) {
                        canvas.drawText("" + first_day, startX + FirstdateAlignLeft, height - dateAlignBottom + moveDistance, mPaintTextDate);
                    }
                    if (i == len - 1) {
                        canvas.drawText("今天", width - LastdateAlignRight, height - dateAlignBottom + moveDistance, mPaintTextDate);
                    } else if (i != 0 && i != len - 1) {
                        canvas.drawText("" + (int) values.get(i).getX(), startX + dateAlignLeft, height - dateAlignBottom + moveDistance, mPaintTextDate);
                    }
                    startX += xAddedNum*5;
                }
            }
        }
        if(index==3){
            for (int i = 0; i < values.size(); i++) {
                int len = values.size();

                // Same scheme on every second position, with first_month at the left and 本月 (this
                // month) at the right only when the last position is even.
                if(i%2==0) {
                    if (i == 0) {
                        canvas.drawText("" + first_month, startX + FirstdateAlignLeft, height - dateAlignBottom + moveDistance, mPaintTextDate);
                    }
                    if (i == len - 1) {
                        canvas.drawText("本月", width - LastdateAlignRight, height - dateAlignBottom + moveDistance, mPaintTextDate);
                    } else if (i != 0 && i != len - 1) {
                        canvas.drawText("" + (int) values.get(i).getX(), startX + dateAlignLeft, height - dateAlignBottom + moveDistance, mPaintTextDate);
                    }
                    startX += xAddedNum*2;
                }
            }
        }

        startX=SizeConvert.dip2px(getContext(),15);
        mPath = new Path();
        mPath.moveTo(startX , startY+ yAddedNum *2 + moveDistance);
        // The control point is at the same height as both ends, so this draws a straight
        // horizontal line at half the plot height.
        mPath.quadTo(startX +mChartWidth /2, startY + yAddedNum *2 + moveDistance, startX +mChartWidth, startY + yAddedNum *2 + moveDistance);
        canvas.drawPath(mPath, mDashPaint);

        int AlignBottom = SizeConvert.dip2px(getContext(),5);
        // The average caption sits 35 dp in from the right edge and 5 dp above the dashed line.
        canvas.drawText(""+averg_value,width-AvergdateAlignRight,startY+ yAddedNum *2 + moveDistance-AlignBottom, mPaintTextValue);
        path.reset();

    }
}
