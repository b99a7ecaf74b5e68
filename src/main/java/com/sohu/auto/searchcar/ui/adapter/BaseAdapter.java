/*
 * Defines a deprecated RecyclerView adapter base that wires row clicks and scroll events to small
 * callback interfaces. Each bind sets click and long-click listeners on the holder's item view,
 * and those listeners forward to whichever item listeners are stored in the adapter when the event
 * fires. Scroll reporting is separate: setOnScrollListener registers a RecyclerView scroll
 * listener. That listener turns linear layout positions into a first-visible, visible-count and
 * total-count triple. Holders must be BaseViewHolder instances, because binding casts to that
 * type.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 已废弃
 */
@Deprecated
public abstract class BaseAdapter extends RecyclerView.Adapter {
    /**
     * 顶部
     */
    protected static final int HEADER = 0;
    /**
     * 主体内容
     */
    protected static final int CONTENT = 1;
    /**
     * 底部
     */
    protected static final int FOOTER = 2;

    /**
     * Keeps its own public reference to the row view so subclasses and the click wiring can reach
     * it through the BaseViewHolder type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Receives the first completely visible position, the number of attached children and the
     * adapter's item count, plus raw scroll state changes.
     */
    public interface OnScrollListener {
        void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollState(int scrollState);
    }

    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives their clicks.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    /**
     * Subclasses that override this must call it, or their rows lose click and long-click
     * forwarding; the position passed to callbacks is the one captured at this bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        ((BaseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, i);
                }
            }
        });
        ((BaseViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, i);
                }
                // Returning false leaves the long press unconsumed, so the view may also deliver a
                // normal click when the finger lifts.
                return false;
            }
        });
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Registration is skipped silently if either argument is null; each call adds another scroll
     * listener to the RecyclerView.
     */
    public void setOnScrollListener(RecyclerView mRecycleView, OnScrollListener onScrollListener) {
        if (mRecycleView != null && onScrollListener != null) {
            initOnScroll(mRecycleView, onScrollListener);
        }
    }

    private void initOnScroll(RecyclerView mRecycleView, final OnScrollListener onScrollListener) {
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollListener.onScrollState(newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For a StaggeredGridLayoutManager nothing is reported to onScroll; only other
                // layout managers reach the callback.
                StaggeredGridLayoutManager stagLayoutManager;
                LinearLayoutManager linearLayoutManager = null;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    stagLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                } else {
                    // The cast requires a LinearLayoutManager or a subclass such as
                    // GridLayoutManager; any other non-staggered manager makes it throw
                    // ClassCastException.
                    linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // RecyclerView reports NO_POSITION (-1) here when no row is fully visible, and
                    // that value is passed on unchanged.
                    int firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int childCount = linearLayoutManager.getChildCount();
                    onScrollListener.onScroll(firstVisibleItemPos, childCount, getItemCount());
                }
            }
        });
    }
}
