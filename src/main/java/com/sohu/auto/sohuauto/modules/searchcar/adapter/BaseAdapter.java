/*
 * Base RecyclerView adapter that attaches optional click and long-click listeners to the root view
 * of every bound row. It can also attach a scroll listener to a RecyclerView that reports each
 * scroll-state change and, for non-staggered layouts, the first fully visible position and item
 * counts. Binding casts each holder to BaseViewHolder, so subclasses must create holders of that
 * type and call super from any onBindViewHolder override to keep the click wiring. The nested
 * listener interfaces extend those in the base package, and the fields and setters take the
 * base-package types, so either kind can be registered.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 公共的Adapter，处理item点击事件
 *
 */
@Deprecated
public abstract class BaseAdapter extends RecyclerView.Adapter {

    /**
     * The click handlers read this field when the tap happens, not at bind time, so setting or
     * clearing it later also affects rows that are already bound.
     */
    com.sohu.auto.sohuauto.base.BaseAdapter.OnItemClickListener onItemClickListener;

    com.sohu.auto.sohuauto.base.BaseAdapter.OnItemLongClickListener onItemLongClickListener;

    protected static final int HEADER  = 0;
    protected static final int CONTENT = 1;
    protected static final int FOOTER  = 2;

    public interface OnItemClickListener extends com.sohu.auto.sohuauto.base.BaseAdapter.OnItemClickListener {
        void onItemClick(View view, int layoutPosition);
    }

    public interface OnScrollListener extends com.sohu.auto.sohuauto.base.BaseAdapter.OnScrollListener {
        void onScroll(int firstVisibleItemPosition, int visibleItemCount, int totalItemCount);
        void onScrollState(int scrollState);
    }

    public interface OnItemLongClickListener extends com.sohu.auto.sohuauto.base.BaseAdapter.OnItemLongClickListener {
        void onItemLongClick(View view, int layoutPosition);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Each bind replaces any listeners already on the row view, and the position passed to the
     * callbacks is the one the row was last bound with.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ((BaseViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }

            }
        });
        ((BaseViewHolder) viewHolder).itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run when the touch ends.
                return false;
            }
        });

    }

    public void setItemClickListener(com.sohu.auto.sohuauto.base.BaseAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(com.sohu.auto.sohuauto.base.BaseAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Does nothing when either argument is null; each call adds another scroll listener without
     * removing earlier ones.
     */
    public void setOnScrollListener(RecyclerView mRecyclerView,com.sohu.auto.sohuauto.base.BaseAdapter.OnScrollListener onScrollListener) {
        if (mRecyclerView != null && onScrollListener != null){
            initOnScroll(mRecyclerView,onScrollListener);
        }

    }

    private void initOnScroll(RecyclerView mRecyclerView,final com.sohu.auto.sohuauto.base.BaseAdapter.OnScrollListener onScrollListener) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollListener.onScrollState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;

                } else {
                    // Any layout manager that is not staggered is cast to LinearLayoutManager, so
                    // a different kind would throw here.
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPos= lm.findFirstCompletelyVisibleItemPosition();
                    // The number of attached child views is passed as the visible count, and this
                    // adapter's item count as the total.
                    int totalItem= lm.getChildCount();
                    onScrollListener.onScroll(firstVisibleItemPos,totalItem,getItemCount());

                }
            }
        });
    }
}
