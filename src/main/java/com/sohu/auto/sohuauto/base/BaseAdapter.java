/*
 * Deprecated RecyclerView adapter base that attaches item click and long-click callbacks to each
 * bound row, and that can turn a RecyclerView's scroll events into a simpler listener. Subclasses
 * supply the item count, the holders and the binding. The holders they create must be
 * BaseViewHolder instances, because onBindViewHolder casts to that type. The click fields are read
 * when a click happens, so a listener set after binding still takes effect. Scroll reporting is
 * attached separately through setOnScrollListener and takes its total from getItemCount.
 */
package com.sohu.auto.sohuauto.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * @ClassName: BaseAdapter
 * @Description: BaseAdapter
 */
@Deprecated
public abstract class BaseAdapter extends RecyclerView.Adapter {

    /** @Fields HEADER 头部 */
    protected static final int HEADER = 0;

    /** @Fields CONTENT 内容 */
    protected static final int CONTENT = 1;

    /** @Fields FOOTER 尾部 */
    protected static final int FOOTER = 2;

    /**
     * Read at click time, so leaving this null makes taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    OnItemLongClickListener onItemLongClickListener;


    /**
     * A subclass that overrides this must call super to keep the click wiring. Every bind installs
     * new listeners that replace the previous ones. Each listener reports the position captured at
     * bind time; it does not look the position up when clicked.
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
                // The long press is consumed only when a long-click listener handled it.
                return onItemLongClickListener != null;
            }
        });
    }

    /**
     * Can be called before or after binding, because the bound listeners read this field only when
     * a click happens.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 条目点击事件接口
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 条目长点击事件接口
     */
    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    /**
     * @Title: setOnScrollListener
     * @Description: RecyclerView滚动监听设置
     * @param recyclerView
     * @param onScrollListener 继承OnScrollListener
     */
    public void setOnScrollListener(RecyclerView recyclerView, final OnScrollListener onScrollListener) {
        // If either argument is null, no scroll listener is added.
        if (recyclerView != null && onScrollListener != null) {
            initOnScroll(recyclerView, onScrollListener);
        }
    }

    /**
     * @Title: initOnScroll
     * @Description: 监听实现对象
     * @param recyclerView
     * @param onScrollListener 继承OnScrollListener
     */
    private void initOnScroll(RecyclerView recyclerView, final OnScrollListener onScrollListener) {
        // This adds a listener instead of replacing one, so each call to setOnScrollListener adds
        // another listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollListener.onScrollState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisibleItemPos;
                int lastVisibleItemPos;
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                } else {
                    // Any layout manager that is not a staggered grid is cast to
                    // LinearLayoutManager, which also covers GridLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // This is the number of attached child views, passed on as visibleItemCount.
                    // For example, if the first fully visible item is 4, 6 children are attached
                    // and the adapter holds 20 items, the call is onScroll(4, 6, 20).
                    lastVisibleItemPos = linearLayoutManager.getChildCount();
                    onScrollListener.onScroll(firstVisibleItemPos, lastVisibleItemPos, getItemCount());
                }
            }
        });
    }


    /**
     * @ClassName: OnScrollListener
     * @Description: 滑动状态接口
     */
    public interface OnScrollListener {
        void onScrollState(int scrollState);
        /**
         * @param firstVisibleItem 当前page的第一个item的position
         * @param visibleItemCount 当前page可见item总数
         * @param totalItemCount Adapter中的item 总数
         */
        void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * @ClassName: BaseViewHolder
     * @Description: BaseViewHolder
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /** @Fields itemView  布局 */
        public View itemView;

        /**
         * Keeps the row root in itemView, which onBindViewHolder uses to attach the click
         * listeners.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
