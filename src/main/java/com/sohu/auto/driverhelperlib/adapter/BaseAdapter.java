/*
 * Base class for RecyclerView adapters that attaches item click and long-click callbacks to each
 * bound row and can turn RecyclerView scroll events into a simpler three-number callback.
 * Subclasses create holders that extend BaseViewHolder and call super.onBindViewHolder, which is
 * where the click listeners are set. The click handlers read the listener fields when a tap
 * happens, so a listener set after rows are bound still receives the events. HEADER, CONTENT and
 * FOOTER are view-type values that subclasses can use.
 */
package com.sohu.auto.driverhelperlib.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public abstract class BaseAdapter extends RecyclerView.Adapter {

    protected static final int HEADER = 0;
    protected static final int CONTENT = 1;
    protected static final int FOOTER = 2;

    /**
     * Both stay null until set, and the handlers below check for null on each event.
     */
    OnItemClickListener mOnItemClickListener;
    OnItemLongClickListener mOnItemLongClickListener;

    protected class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the itemView that ViewHolder already keeps.
         */
        public View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast requires every holder created by a subclass to extend BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;

        // The listeners are built again on each bind and report the position i that was passed to
        // that bind.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, i);
                }
            }
        });

        baseViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(v, i);
                }
                // Returning false leaves the long press unconsumed, so the view can also run its
                // normal click when the finger lifts.
                return false;
            }
        });
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnScrollListener {
        void onScroll(int von, int bis, int total);
        void onScrollState(int state);
    }

    /**
     * The scroll listener is added only when both arguments are non-null. Each call adds one more
     * listener and does not replace an earlier one.
     */
    public void setOnScrollListener(RecyclerView rv, OnScrollListener scrollListener) {
        if (rv != null && scrollListener != null) {
            initOnScroll(rv, scrollListener);
        }
    }

    private void initOnScroll(RecyclerView rv, OnScrollListener scrollListener) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The RecyclerView scroll-state value is passed on unchanged.
                scrollListener.onScrollState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
                } else {
                    // Any layout manager that is not a staggered grid is treated as a
                    // LinearLayoutManager, which GridLayoutManager extends.
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    // Only fully visible rows count here, and the method returns -1 when no row is
                    // fully visible.
                    int firstVisibleItem = llm.findFirstCompletelyVisibleItemPosition();
                    int visibleItemCount = llm.getChildCount();
                    int totalItemCount = getItemCount();
                    // For example, with 20 items, a first fully visible position of 3 and 7
                    // attached children, including partly shown ones, the call is onScroll(3, 7,
                    // 20).
                    scrollListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }
}
