package com.sohu.auto.base.widget.iphonetreeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Grouped list: all groups always expanded, the current group's title (header) pinned at the top, pushed up when the next group's title arrives.
 * A letter index (IndexIndicatorView) can be attached; tapping an index jumps to its group.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The list's adapter also provides the pinned title's content and the index
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        /** All groups expanded, group titles cannot be tapped to collapse, the pinned title is pushed up by the next group */
        int ALL_GROUP_EXPAND_NO_CLICK = 2;

        /**
         * Pinned title state at this position (one of the three constants above)
         */
        int getPinnedHeaderState(int groupPosition, int childPosition);

        /**
         * Sets the pinned title to that group's content
         */
        void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Texts on the index bar, one per group
         */
        List<String> getIndexList();

        boolean getChildLastView(int groupPosition);
    }

    private View mHeaderView;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private float mHeaderHeight;
    private boolean mHeaderViewVisible;
    private PinnedHeaderAdapter mAdapter;
    private IndexIndicatorView mIndexView;

    public IphoneTreeView(Context context) {
        super(context);
        init();
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(this);
        setGroupIndicator(null);
        // Groups cannot collapse
        setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * Group title pinned at the top; height is its height (pixels; 0 for the measured height)
     */
    public void setHeaderView(View view, float height) {
        mHeaderView = view;
        mHeaderHeight = height;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        expandAll(adapter);
    }

    /**
     * Also sets the letter index: its texts come from the adapter's getIndexList; tapping the nth jumps to the nth group.
     */
    public void setAdapter(ExpandableListAdapter adapter, IndexIndicatorView indexView) {
        setAdapter(adapter);
        mIndexView = indexView;
        if (indexView != null && mAdapter != null) {
            indexView.setIndexList(mAdapter.getIndexList());
            indexView.setOnIndexSelectedListener(index -> {
                if (index >= 0 && index < adapter.getGroupCount()) {
                    setSelectedGroup(index);
                }
            });
        }
    }

    private void expandAll(ExpandableListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandGroup(i);
        }
    }

    /**
     * Removes the index hint box (called when the page is destroyed)
     */
    public void removeDialogText() {
        if (mIndexView != null) {
            mIndexView.removeDialogText();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The pinned header is not a child view (this view draws it); measured by the list's width and its content height
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderHeight > 0 ? (int) mHeaderHeight : mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible && mHeaderView != null) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    private void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            mHeaderViewVisible = false;
            return;
        }
        long packed = getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        if (groupPosition < 0) {
            mHeaderViewVisible = false;
            return;
        }
        int state = mAdapter.getPinnedHeaderState(groupPosition, childPosition);
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, groupPosition, childPosition, 255);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.ALL_GROUP_EXPAND_NO_CLICK:
            default:
                // When the next group's title reaches the top, push the pinned title up
                int y = 0;
                int alpha = 255;
                View firstView = getChildAt(0);
                long nextPacked = getExpandableListPosition(position + 1);
                if (firstView != null && ExpandableListView.getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP) {
                    int bottom = firstView.getBottom();
                    if (bottom < mHeaderViewHeight) {
                        y = bottom - mHeaderViewHeight;
                        alpha = 255 * (mHeaderViewHeight + y) / Math.max(mHeaderViewHeight, 1);
                    }
                }
                mAdapter.configurePinnedHeader(mHeaderView, groupPosition, childPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
        }
        if (mIndexView != null) {
            mIndexView.setCurrentIndex(groupPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
