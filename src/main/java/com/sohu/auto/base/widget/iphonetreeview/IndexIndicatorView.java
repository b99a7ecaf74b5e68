/*
 * Horizontal bar of equally weighted TextView cells, one per string in the index list. A touch
 * position is turned into a cell index, reported to OnIndexSelectedListener, and the cell's text
 * is shown in a popup centred on the screen while the finger is down. setCurrentIndex only
 * recolours the cells to highlight one; it does not notify the listener. The popup is built lazily
 * on the first touch and dismissed on release, cancel or detach.
 */
package com.sohu.auto.base.widget.iphonetreeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index bar: one cell per index; pressing/sliding onto a cell reports its position and shows that index's text in the middle of the screen.
 */
public class IndexIndicatorView extends LinearLayout {

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    private final List<String> mIndexList = new ArrayList<>();
    private OnIndexSelectedListener mListener;
    private PopupWindow mDialog;
    private TextView mDialogText;
    /**
     * -1 means no cell is highlighted.
     */
    private int mCurrentIndex = -1;

    public IndexIndicatorView(Context context) {
        this(context, null);
    }

    public IndexIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Copies the given list into mIndexList and rebuilds every cell; a null list clears the bar.
     */
    public void setIndexList(List<String> indexList) {
        mIndexList.clear();
        if (indexList != null) {
            mIndexList.addAll(indexList);
        }
        removeAllViews();
        for (String index : mIndexList) {
            TextView tv = new TextView(getContext());
            tv.setText(index);
            tv.setGravity(Gravity.CENTER);
            // Before addView the child count equals this cell's position, so a highlight set
            // earlier survives a rebuild.
            tv.setTextColor(Color.parseColor(getChildCount() == mCurrentIndex ? "#FF3D7CF5" : "#FF666666"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }


    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Marks the current group while the list scrolls
     */
    public void setCurrentIndex(int index) {
        // Skips recolouring when the index has not changed; an index outside the cells leaves all
        // of them grey.
        if (index == mCurrentIndex) {
            return;
        }
        mCurrentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#FF3D7CF5" : "#FF666666"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int count = mIndexList.size();
        // Maps the touch to a fraction of the bar along its orientation, times the count, clamped
        // into range. E.g. with 26 cells on a 520 px wide bar, x = 130 gives 0.25 * 26 = 6.5,
        // truncated to cell 6; touches past either end clamp to 0 or 25. Math.max avoids dividing
        // by a zero size before layout.
        float pos = getOrientation() == HORIZONTAL ? event.getX() / Math.max(getWidth(), 1) : event.getY() / Math.max(getHeight(), 1);
        int index = Math.max(0, Math.min(count - 1, (int) (pos * count)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE both report, so the listener is called again on every move, even
                // within the same cell; returning true keeps the rest of the gesture coming here.
                showDialogText(mIndexList.get(index));
                if (mListener != null) {
                    mListener.onIndexSelected(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hideDialogText();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The popup is 80 dp square and is shown only once the view has a window token, which
     * showAtLocation needs; later calls just change its text.
     */
    private void showDialogText(String text) {
        if (mDialog == null) {
            mDialogText = new TextView(getContext());
            mDialogText.setTextColor(Color.WHITE);
            mDialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mDialogText.setGravity(Gravity.CENTER);
            mDialogText.setBackgroundColor(Color.parseColor("#99000000"));
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            mDialog = new PopupWindow(mDialogText, size, size);
        }
        mDialogText.setText(text);
        if (!mDialog.isShowing() && getWindowToken() != null) {
            mDialog.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }

    private void hideDialogText() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Removes the hint box
     */
    public void removeDialogText() {
        // Dropping the references makes the next touch build a new popup.
        hideDialogText();
        mDialog = null;
        mDialogText = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses a popup that is still showing when the view leaves its window.
        hideDialogText();
    }
}
