/*
 * Draws a two-thumb price range selector and handles its touch gestures. onSizeChanged builds the
 * fixed tick scale, the Bar, both thumbs, the floating label and the connecting line, then places
 * the thumbs at the open ends. Dragging moves a thumb's x. updateThumb, run from onDraw while
 * isDraw is set, converts both x positions back to values through Bar, keeps the thumbs at least 5
 * units apart and refreshes the label. Releasing snaps the thumbs to whole values, and tapping
 * near the bar jumps both thumbs to the tapped segment.
 */
package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.auto.base.utils.DeviceInfo;

/**
 * Range Bar View that allows the user to select a range from a discrete set of
 * values. The range is bounded on the left and right by a fixed minimum and
 * maximum value, respectively.
 */
public class RangeBar extends View {

    /**
     * Vertical centre of the view, shared by the bar, the thumbs, the connecting line and the tap
     * band.
     */
    private float barY;

    /** 横条上下可点击区域的半高 **/
    private float dip15;
    private Tick[] ticks;
    private Thumb mLeftThumb;
    private Thumb mRightThumb;
    /**
     * Values cached from the last updateThumb; setValue only moves the thumbs, so these change on
     * the next updateThumb.
     */
    private int mLeftThumbValue;
    private int mRightThumbValue;
    private ThumbPop thumbPop;
    private OnRangeBarChangeListener mListener;
    private Bar mBar;
    private ConnectingLine connectLine;
    private String popText;
    /**
     * Fallback size in raw pixels that onMeasure uses when the parent leaves the size open.
     */
    private int mDefaultWidth = 400;
    private int mDefaultHeight = 101;
    private UmListener umListener;
    /**
     * Lets onDraw recompute values from thumb positions; it is cleared after a release and set
     * again by any later touch event.
     */
    private boolean isDraw ;
    private OnCreateListener onCreateListener;

    /**
     * Initialize the view.
     */
    public RangeBar(Context context) {
        super(context);
        isDraw = true;

    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isDraw = true;

    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        isDraw = true;

    }

    /**
     * Before the first onSizeChanged the bar and line don't exist yet, so only a redraw is
     * requested.
     */
    public void changeNightMode() {

        if(mBar!=null && connectLine!=null){

            mBar.changeNightMode();

            connectLine.changeNightMode();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // Width fills the offered space under both AT_MOST and EXACTLY; only UNSPECIFIED falls
        // back to 400.
        if (measureWidthMode == MeasureSpec.AT_MOST) {
            width = measureWidth;
        } else if (measureWidthMode == MeasureSpec.EXACTLY) {
            width = measureWidth;
        } else {
            width = mDefaultWidth;
        }

        if (measureHeightMode == MeasureSpec.AT_MOST) {
            // Wraps to at most 101 px, or less if the parent offers less.
            height = Math.min(mDefaultHeight, measureHeight);
        } else if (measureHeightMode == MeasureSpec.EXACTLY) {
            height = measureHeight;
        } else {
            height = mDefaultHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Everything is recreated on each size change, so any earlier selection is replaced by the
        // full range set below.
        ticks = new Tick[]{new Tick(5, 5), new Tick(10, 5),
                new Tick(15, 5), new Tick(20, 5), new Tick(25, 5),
                new Tick(30, 5), new Tick(35, 15), new Tick(50, 20),
                new Tick(70, 30)};
        barY = getHeight()/2F;
        float barMargin=DeviceInfo.dip2px(getContext(), 13);
        dip15 = DeviceInfo.dip2px(getContext(), 15);
        float leftX = barMargin;
        float y = barY;
        float popY = barY-DeviceInfo.dip2px(getContext(), 35);
        // The bar spans the width minus a 13dp margin on each side, and the label sits 35dp above
        // the bar line.
        float barLength = getWidth() - 2 * barMargin;

        // create the Range Bar and connecting line
        mLeftThumb = new Thumb(getContext(), y);
        mRightThumb = new Thumb(getContext(), y);
        thumbPop = new ThumbPop(getContext(), popY, getWidth());
        mBar = new Bar(getContext(), leftX, barY, barLength, ticks);
        connectLine = new ConnectingLine(getContext(), barY, 4.0F);


        // initialize the thumb positions
        setValue(0, 101);
        if (onCreateListener != null) {
            onCreateListener.onCreate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The right thumb is drawn before the left one, so the left thumb is on top when they
        // overlap.
        mBar.draw(canvas);
        connectLine.draw(canvas, mLeftThumb, mRightThumb);
        mRightThumb.draw(canvas);
        mLeftThumb.draw(canvas);
        if (isDraw) {
            updateThumb();
        }
        super.onDraw(canvas);
    }

    /**
     * 更新滑块数据
     */
    private void updateThumb() {
        int currL = mBar.getThumbValue(mLeftThumb.getX());
        int currR = mBar.getThumbValue(mRightThumb.getX());
        // Keeps the right value above the left: equal or crossed values give right = left + 2, so
        // 30 and 28 become 30 and 32.
        currR = currL >= currR ? currL + 2 : currR;
        if (currL != mLeftThumbValue || currR != mRightThumbValue) {
            mLeftThumbValue = currL;
            mRightThumbValue = currR;
            // Dragging the left thumb to within 5 units of the right pushes the right thumb to
            // left + 5, e.g. left 40 with right 42 moves the right thumb to 45; the right-thumb
            // case below mirrors this.
            if (mLeftThumb.isPressed()) {
                int rL = mLeftThumbValue + 5;
                if (mRightThumbValue < rL) {
                    setValue(mLeftThumbValue, rL);
                }
            }

            if (mRightThumb.isPressed()) {
                int lR = mRightThumbValue - 5;
                if (mLeftThumbValue > lR) {
                    setValue(lR, mRightThumbValue);
                }
            }

            // update thumb texts
            popText = getText(currL, currR);
            thumbPop.setText(popText);
            if (mListener != null) {
                mListener.onChangeListener(this, popText);
            }
        }
    }

    /**
     * 设置浮标pop里的文案
     *
     * @param text
     */
    private void setThumbText(String text) {
        thumbPop.setText(text);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = true;
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isDraw = true;
                    float xx = event.getX();
                    float yy = event.getY();
                    // 如果在左滑块区域,设置左滑块为pressed
                    if (!mLeftThumb.isPressed() && mLeftThumb.isInTargetZone(xx, yy)) {
                        pressThumb(mLeftThumb);
                        break;
                    }
                    if (!mRightThumb.isPressed() && mRightThumb.isInTargetZone(xx, yy)) {
                        pressThumb(mRightThumb);
                        break;
                    }
                    //横条上下15dp范围内可以点击
                    if (!(yy < barY - dip15) && !(yy > barY + dip15)) {
                        int[] selectionValue = mBar.getSelectionValue(xx);
                        setValue(selectionValue[0], selectionValue[1]);
                        if (mListener != null) {
                            mListener.onChangedListener(selectionValue[0], selectionValue[1]);
                        }
                        if (umListener != null) {
                            umListener.onDistanceClick();
                        }
                    }

                    break;
                }

                // umListener learns which thumb was dragged before the release snaps it.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (umListener != null) {
                        if (mLeftThumb.isPressed()) {
                            umListener.onLeftChanged();
                        }
                        if (mRightThumb.isPressed()) {
                            umListener.onRightChanged();
                        }
                    }
                    // 释放滑块
                    if (mLeftThumb.isPressed() || mRightThumb.isPressed()) {
                        // Both thumbs are released and each snaps to the nearest whole-value x;
                        // updateThumb then recomputes the values before they are reported.
                        releaseThumb(mLeftThumb);
                        releaseThumb(mRightThumb);
                        updateThumb();
                        if (mListener != null) {
                            mListener.onChangedListener(mLeftThumbValue, mRightThumbValue);
                        }
                        // Stops later draws from recomputing values until the next touch event.
                        isDraw = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    isDraw = true;
                    // 移动滑块
                    float x = event.getX();
                    if (mLeftThumb.isPressed()) {
                        moveLeftThumb(mLeftThumb, x);
                        // Keeps the parent, such as an enclosing scroll view, from taking over the
                        // drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        updateThumb();
                        if (mListener != null) {
                            mListener.onChangedListener(mLeftThumbValue, mRightThumbValue);
                        }
                    } else if (mRightThumb.isPressed()) {
                        moveRightThumb(mRightThumb, x);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        updateThumb();
                        if (mListener != null) {
                            mListener.onChangedListener(mLeftThumbValue, mRightThumbValue);
                        }

                    }
                    break;
                }

                // Other actions are not consumed; when the view is disabled, every event is
                // consumed because isHandled stays true.
                default:
                    isDraw = true;
                    isHandled = false;
                    break;
            }
        }

        return  isHandled;
    }

    /**
     * 设置滑块变化监听
     *
     * @param listener
     */
    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    public void setOnRangeBarCteateListener(OnCreateListener listener) {
        onCreateListener = listener;
    }

    public void setUmListener(UmListener umListener) {
        this.umListener = umListener;
    }

    /**
     * 获取左滑块的值
     *
     * @return
     */
    public int getLeftValue() {
        return mLeftThumbValue;
    }

    /**
     * 获取右滑块的值
     *
     * @return
     */
    public int getRightValue() {
        return mRightThumbValue;
    }

    /**
     * 设置滑块值的位置
     * @param leftValue
     * @param rightValue
     */
    public void setValue(int leftValue, int rightValue) {
        // getThumbX already maps out-of-range values to the bar ends; the clamps below keep the
        // results within the bar.
        float leftX = mBar.getThumbX(leftValue);
        float rightX = mBar.getThumbX(rightValue);
        if (leftX < mBar.getLeftX()) {
            leftX = mBar.getLeftX();
        }

        if (rightX > mBar.getRightX()) {
            rightX = mBar.getRightX();
        }

        mLeftThumb.setX(leftX);
        mRightThumb.setX(rightX);
        // The label is centred between the thumbs and shows the requested values rather than
        // values read back from the positions.
        thumbPop.setX((leftX + rightX) / 2);
        thumbPop.setText(getText(leftValue, rightValue));
        invalidate();
    }

    /**
     * 设置滑块处于被拉状态
     *
     * @param thumb
     */
    private void pressThumb(Thumb thumb) {
        thumb.press();
    }

    /**
     * 释放滑块
     *
     * @param thumb
     */
    private void releaseThumb(Thumb thumb) {
        // Snaps the thumb to the nearest whole value, or to a bar end when it is inside a header
        // margin.
        thumb.setX(mBar.getNearestX(thumb.getX()));
        thumb.release();
        invalidate();
    }

    /**
     * 移动左侧滑块
     *
     * @param thumb
     * @param x
     */
    private void moveLeftThumb(Thumb thumb, float x) {
        // The left thumb stays between the bar's left end and the start of the right header. It
        // can still pass the right thumb, and updateThumb then pushes the right thumb past it.
        if (x > mBar.getRightX() -  mBar.getHeaderLength()) {
            x = mBar.getRightX() - mBar.getHeaderLength();
        }
        if (x < mBar.getLeftX()) {
            x = mBar.getLeftX();
        }
        thumbPop.setX((mRightThumb.getX() + x) / 2);
        thumb.setX(x);
        invalidate();
    }

    /**
     * 移动右侧滑块
     *
     * @param thumb
     * @param x
     */
    private void moveRightThumb(Thumb thumb, float x) {
        // Mirror of moveLeftThumb: the right thumb stays between the end of the left header and
        // the bar's right end.
        if (x < mBar.getLeftX() +  mBar.getHeaderLength()) {
            x = mBar.getLeftX() + mBar.getHeaderLength();
        }
        if (x > mBar.getRightX()) {
            x = mBar.getRightX();
        }
        thumbPop.setX((mLeftThumb.getX() + x) / 2);
        thumb.setX(x);
        invalidate();
    }


    private String getText(int currL, int currR) {
        String popText = null;
        // Values below 5 print as 0 and values above 100 as 100万+: (0,101) gives 0-100万+, (3,50)
        // gives 0-50万 and (10,30) gives 10-30万.
        if ((currL < 5) && currR > 100) {
            popText = "0-100万+";
        } else if (currL < 5) {
            popText = "0-" + currR + "万";
        } else if (currR > 100) {
            popText = currL + "-100万+";
        } else {
            popText = currL + "-" + currR + "万";

        }
        return popText;
    }

    /**
     * 滑块事件
     */
    public interface OnRangeBarChangeListener {
        /**
         * 滑块值变化
         * @param rangeBar
         */
        void onChangeListener(RangeBar rangeBar, String pop);

        /**
         * 左右滑块值改变
         * @param leftValue
         * @param rightValue
         */
        void onChangedListener(int leftValue, int rightValue);
    }


    public void reset() {
        // Only a visible bar is reset; updateThumb is called directly so the values, label and
        // listener update without waiting for a draw.
        if (getVisibility() == View.VISIBLE) {
            setValue(0, 101);
            updateThumb();
        }
    }

    /**
     * Called from onTouchEvent: onDistanceClick after a tap near the bar, and onLeftChanged or
     * onRightChanged when a dragged thumb is released.
     */
    public interface UmListener {
        /**
         * 点击了价格区域
         */
        void onDistanceClick();

        /**
         * 右滑块被拖动后释放
         */
        void onRightChanged();

        /**
         * 左滑块被拖动后释放
         */
        void onLeftChanged();
    }

    /**
     * Called at the end of every onSizeChanged, once the bar exists and the thumbs sit at the full
     * range.
     */
    public interface OnCreateListener {
        /**
         * 控件创建完毕
         */
        void onCreate();
    }
}
