/*
 * Draws up to five entries of a text list: the selected one in the centre, with two neighbours on
 * each side. A vertical drag moves the selection. mMoveLen holds the drag offset not yet turned
 * into a step, and onDraw shifts every entry by it. On release the offset resets to 0 and the
 * listener gets the selected text. setData and setSelected change the selection without telling
 * the listener.
 */
package com.sohu.auto.driverhelperlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel-like picker: the selected entry sits in the middle, bigger and darker, with its
 * neighbours above and below. Dragging moves the selection one entry per row height; the
 * listener hears of every new selection.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Entries drawn on each side of the selection, so the height is split into 2 * 2 + 1 = 5 rows.
     */
    private static final int SHOWN_ABOVE_BELOW = 2;

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private String mLable = "";
    private onSelectListener mSelectListener;

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    private float mMoveLen;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(Color.parseColor("#333333"));
        mSelectedPaint.setTextSize(20 * sp);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setColor(Color.parseColor("#999999"));
        mNormalPaint.setTextSize(15 * sp);
    }

    /** Text put after every entry, e.g. "年". */
    public void setLable(String lable) {
        mLable = lable == null ? "" : lable;
        invalidate();
    }

    /** The middle entry is selected at first. */
    public void setData(List<String> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        // For example, 12 months select index 6, the entry "7"; an empty list gives index 0.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // An index outside the list, such as -1 from setSelected(String) with unknown text, is
        // ignored.
        if (index >= 0 && index < mDataList.size()) {
            mCurrentSelected = index;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    public String getSelected() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float rowHeight() {
        // Before layout the height is 0, so each row is taken as twice the selected text size. A
        // 500 px view gives rows of 100 px.
        int h = getHeight() > 0 ? getHeight() : (int) (mSelectedPaint.getTextSize() * 2 * (SHOWN_ABOVE_BELOW * 2 + 1));
        return h / (float) (SHOWN_ABOVE_BELOW * 2 + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f + mMoveLen;
        float x = getWidth() / 2f;
        for (int offset = -SHOWN_ABOVE_BELOW; offset <= SHOWN_ABOVE_BELOW; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            Paint paint = offset == 0 ? mSelectedPaint : mNormalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the middle of ascent and descent centres the glyphs vertically on the
            // row's line.
            float baseline = centerY + offset * row - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(index) + mLable, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float row = rowHeight();
                // A drag past half a row moves the selection one entry and takes a row off the
                // offset. With 100 px rows, a 160 px downward drag steps back twice and leaves
                // -40. At the first or last entry the loop stops and the offset keeps growing.
                while (mMoveLen > row / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // Reported even when a tap left the selection unchanged; the leftover offset was
                // dropped, so the entry snaps to the centre.
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
