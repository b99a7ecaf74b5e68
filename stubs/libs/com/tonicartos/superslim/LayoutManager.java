// Stand-in for SuperSLiM (com.tonicartos.superslim, sectioned RecyclerView layout manager), which is not served here.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout of sections. The item at a section's first position is its header and takes a
 * row of its own; the section's other items take one row each (LinearSLM) or fill rows of
 * numColumns equal cells (GridSLM). Headers scroll with their sections.
 */
public class LayoutManager extends RecyclerView.LayoutManager {

    /** An item's section (its first position, where the header is), its header display and section layout. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int HEADER_INLINE = 0x01;
        public static final int HEADER_ALIGN_START = 0x02;
        public static final int HEADER_ALIGN_END = 0x04;
        public static final int HEADER_OVERLAY = 0x08;
        public static final int HEADER_STICKY = 0x10;

        /**
         * headerDisplay is stored and copied, but the layout never reads it or the auto-margin
         * flags. Sticky, overlay and start- or end-aligned headers therefore all come out as an
         * ordinary full-width row here. SuperSLiM, by contrast, places each header by these flags.
         */
        public int headerDisplay = HEADER_INLINE | HEADER_STICKY;
        public boolean headerStartMarginIsAuto;
        public boolean headerEndMarginIsAuto;
        String slm = LinearSLM.ID;
        /**
         * An unset firstPosition (-1) is accepted here: rowStart then counts the section's grid
         * items from position 0, and addRow groups such items with others that are also unset.
         * SuperSLiM instead throws when an item it lays out has no first position.
         */
        int firstPosition = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams other) {
            super(other);
            if (other instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) other;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            if (other instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) other;
                headerDisplay = lp.headerDisplay;
                headerStartMarginIsAuto = lp.headerStartMarginIsAuto;
                headerEndMarginIsAuto = lp.headerEndMarginIsAuto;
                slm = lp.slm;
                firstPosition = lp.firstPosition;
            }
        }

        public boolean isHeaderInline() {
            return (headerDisplay & HEADER_INLINE) != 0;
        }

        public boolean isHeaderOverlay() {
            return (headerDisplay & HEADER_OVERLAY) != 0;
        }

        public void setSlm(String slm) {
            this.slm = slm;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }

    private int anchorPosition;
    private int anchorOffset;
    private boolean anchorNeedsRowStart;

    public LayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new GridSLM.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new GridSLM.LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return GridSLM.LayoutParams.from(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        anchorPosition = position;
        anchorOffset = getPaddingTop();
        anchorNeedsRowStart = true;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            anchorPosition = 0;
            anchorOffset = getPaddingTop();
            return;
        }
        if (getChildCount() == 0 && !anchorNeedsRowStart) {
            anchorOffset = Math.min(anchorOffset, getPaddingTop());
        }
        if (anchorPosition >= count) {
            anchorPosition = count - 1;
            anchorNeedsRowStart = true;
        }
        detachAndScrapAttachedViews(recycler);
        int start = anchorPosition;
        if (anchorNeedsRowStart || anchorPosition > 0) {
            View view = recycler.getViewForPosition(anchorPosition);
            start = rowStart(anchorPosition, params(view));
            recycler.recycleView(view);
            anchorNeedsRowStart = false;
        }
        int top = Math.min(anchorOffset, getPaddingTop());
        int position = start;
        int limit = getHeight() - getPaddingBottom();
        while (position < count && top < limit) {
            int[] row = addRow(position, top, recycler, count);
            position = row[0];
            top = row[1];
        }
        // Content ends above the bottom: scroll it back down as far as there is content above.
        int gap = limit - top;
        if (gap > 0 && getChildCount() > 0) {
            scrollBy(-gap, recycler, state);
        }
        updateAnchor();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int count = state.getItemCount();
        int limitTop = getPaddingTop();
        int limitBottom = getHeight() - getPaddingBottom();
        int consumed;
        if (dy > 0) {
            int bottom = lastBottom();
            int last = lastPosition();
            while (bottom - dy < limitBottom && last + 1 < count) {
                int[] row = addRow(last + 1, bottom, recycler, count);
                last = row[0] - 1;
                bottom = row[1];
            }
            consumed = Math.min(dy, Math.max(0, bottom - limitBottom));
        } else {
            int top = firstTop();
            int first = firstPosition();
            while (top - dy > limitTop && first > 0) {
                int[] row = addRowAbove(first - 1, top, recycler);
                first = row[0];
                top = row[1];
            }
            consumed = Math.max(dy, Math.min(0, top - limitTop));
        }
        offsetChildrenVertical(-consumed);
        recycleOutside(recycler, limitTop, limitBottom);
        updateAnchor();
        return consumed;
    }

    /** Lays out the row starting at position with its top at top; answers {next position, row bottom}. */
    private int[] addRow(int position, int top, RecyclerView.Recycler recycler, int count) {
        List<View> views = new ArrayList<>();
        View first = recycler.getViewForPosition(position);
        views.add(first);
        LayoutParams lp = params(first);
        int columns = 1;
        if (isGridItem(position, lp)) {
            columns = columns(lp);
            int next = position + 1;
            while (views.size() < columns && next < count) {
                View view = recycler.getViewForPosition(next);
                LayoutParams other = params(view);
                if (other.firstPosition != lp.firstPosition || !isGridItem(next, other)) {
                    recycler.recycleView(view);
                    break;
                }
                views.add(view);
                next++;
            }
        }
        int bottom = placeRow(views, columns, top, false);
        return new int[]{position + views.size(), bottom};
    }

    /** Lays out the row holding position with its bottom at bottom; answers {row start, row top}. */
    private int[] addRowAbove(int position, int bottom, RecyclerView.Recycler recycler) {
        View last = recycler.getViewForPosition(position);
        LayoutParams lp = params(last);
        int start = rowStart(position, lp);
        List<View> views = new ArrayList<>();
        for (int p = start; p < position; p++) {
            views.add(recycler.getViewForPosition(p));
        }
        views.add(last);
        int columns = isGridItem(position, lp) ? columns(lp) : 1;
        int top = placeRow(views, columns, bottom, true);
        return new int[]{start, top};
    }

    /** Measures and places one row with the given edge as its top, or as its bottom when above; answers the other edge. */
    private int placeRow(List<View> views, int columns, int edge, boolean above) {
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int cell = columns > 1 ? width / columns : width;
        int rowHeight = 0;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (above) {
                addView(view, i);
            } else {
                addView(view);
            }
            measure(view, cell);
            LayoutParams lp = params(view);
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
        }
        int top = above ? edge - rowHeight : edge;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            LayoutParams lp = params(view);
            int l = left + i * cell + lp.leftMargin;
            int t = top + lp.topMargin;
            layoutDecorated(view, l, t, l + getDecoratedMeasuredWidth(view), t + getDecoratedMeasuredHeight(view));
        }
        return above ? top : top + rowHeight;
    }

    private void measure(View view, int cellWidth) {
        LayoutParams lp = params(view);
        int horizontal = lp.leftMargin + lp.rightMargin;
        int widthSpec;
        if (lp.width >= 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
        } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - horizontal), View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - horizontal), View.MeasureSpec.AT_MOST);
        }
        // In the scrolling direction an item is as tall as its content unless it has a fixed height.
        int heightSpec = lp.height >= 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    private static LayoutParams params(View view) {
        return (LayoutParams) view.getLayoutParams();
    }

    private static boolean isGridItem(int position, LayoutParams lp) {
        return GridSLM.ID.equals(lp.slm) && position != lp.firstPosition;
    }

    private static int columns(LayoutParams lp) {
        int columns = lp instanceof GridSLM.LayoutParams ? ((GridSLM.LayoutParams) lp).numColumns : 1;
        return Math.max(1, columns);
    }

    /** The first position of the row that holds position. */
    private static int rowStart(int position, LayoutParams lp) {
        if (!isGridItem(position, lp)) {
            return position;
        }
        int itemsStart = lp.firstPosition < 0 ? 0 : lp.firstPosition + 1;
        int columns = columns(lp);
        return itemsStart + ((position - itemsStart) / columns) * columns;
    }

    private void recycleOutside(RecyclerView.Recycler recycler, int limitTop, int limitBottom) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = params(child);
            if (getDecoratedBottom(child) + lp.bottomMargin < limitTop
                    || getDecoratedTop(child) - lp.topMargin > limitBottom) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    private void updateAnchor() {
        int first = firstPosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == first) {
                anchorPosition = first;
                anchorOffset = getDecoratedTop(child) - params(child).topMargin;
                return;
            }
        }
    }

    private int firstPosition() {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            min = Math.min(min, getPosition(getChildAt(i)));
        }
        return min;
    }

    private int lastPosition() {
        int max = -1;
        for (int i = 0; i < getChildCount(); i++) {
            max = Math.max(max, getPosition(getChildAt(i)));
        }
        return max;
    }

    private int firstTop() {
        int top = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            top = Math.min(top, getDecoratedTop(child) - params(child).topMargin);
        }
        return top;
    }

    private int lastBottom() {
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            bottom = Math.max(bottom, getDecoratedBottom(child) + params(child).bottomMargin);
        }
        return bottom;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        int result = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedTop(child) >= getPaddingTop()
                    && getDecoratedBottom(child) <= getHeight() - getPaddingBottom()) {
                int position = getPosition(child);
                if (result == RecyclerView.NO_POSITION || position < result) {
                    result = position;
                }
            }
        }
        return result;
    }

    public int findLastVisibleItemPosition() {
        int result = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedBottom(child) > getPaddingTop()
                    && getDecoratedTop(child) < getHeight() - getPaddingBottom()) {
                result = Math.max(result, getPosition(child));
            }
        }
        return result;
    }
}
