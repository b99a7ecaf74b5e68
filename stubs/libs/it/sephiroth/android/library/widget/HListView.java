// Stand-in for it.sephiroth.android.library.widget.HListView (HListView library, not served): lays out every adapter item in one horizontal row.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class HListView extends AbsHListView {

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds a fresh view for every adapter item on each data change and reuses none. The
     * library's HListView makes views only for the visible items and recycles them.
     */
    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /** Scrolls so that item {@code position} starts {@code x} pixels from the left edge. */
    public void setSelectionFromLeft(int position, int x) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        final int target = getChildAt(position).getLeft() - x;
        if (getWidth() == 0) {
            post(() -> scrollTo(Math.max(0, Math.min(target, maxScroll())), 0));
        } else {
            scrollTo(Math.max(0, Math.min(target, maxScroll())), 0);
        }
    }
}
