/*
 * Builds a vertical picker on a LinearLayout. rebuild() clears the children and asks the adapter
 * for one row for each index from currentItem minus half of visibleItems to currentItem plus half,
 * so the current item stays in the middle. setCurrentItem clamps the index and rebuilds. It is
 * reached from vertical drags seen by a GestureDetector, from row taps and, through a
 * DataSetObserver, from adapter data changes.
 */
package com.sohu.auto.sohuauto.components.WheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.auto.sohuauto.components.WheelView.adapters.WheelViewAdapter;

/**
 * Vertical wheel picker: shows the current item and visibleItems rows in all around it; swiping one step or tapping the row above/below changes the current item.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private final GestureDetector gestureDetector;
    /**
     * Drag distance summed since the last touch down or item step, in pixels.
     */
    private float scrollDelta;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewAdapter != null) {
                // Clamps into 0..count-1 after data changes; with an empty adapter min gives -1
                // and max lifts it to 0.
                currentItem = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem));
            }
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector go on to deliver the scroll
                // events.
                scrollDelta = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null) {
                    return false;
                }
                // distanceY is the old position minus the new one, so subtracting it sums the
                // finger's downward movement; a negative total means dragging up.
                scrollDelta -= distanceY;
                float dy = scrollDelta;
                // Rows share the height equally, so for example a height of 250 with 5 rows gives
                // 50, and each 50 px of drag moves one item.
                int rowHeight = getChildCount() == 0 ? 0 : getHeight() / getChildCount();
                if (rowHeight > 0 && Math.abs(dy) >= rowHeight) {
                    scrollDelta = 0;
                    // Dragging up advances to the next item and dragging down goes back; the reset
                    // means the next step needs another full row of drag.
                    setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always starts at its first item.
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no data there is nothing to select, so currentItem is left as it was.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        currentItem = Math.max(0, Math.min(count - 1, index));
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Integer division: 5 gives half 2, so the rows cover current-2 through current+2; an even
        // count such as 4 also gives half 2 and still 5 rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = viewAdapter.getItem(i, null, this);
            // The adapter gives null for indexes it has no row for; a blank 1 px view keeps that
            // slot so the current item stays centred.
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(1);
            } else {
                final int target = i;
                // The current row is fully opaque and the others are dimmed to 0.4.
                item.setAlpha(i == currentItem ? 1f : 0.4f);
                item.setOnClickListener(v -> setCurrentItem(target));
            }
            // Height 0 with weight 1 gives every row an equal share, which the row-height step in
            // onScroll relies on.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
