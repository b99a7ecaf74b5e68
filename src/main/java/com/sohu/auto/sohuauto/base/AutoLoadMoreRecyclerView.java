/*
 * Watches its own scrolling and asks the registered listener for the next page once the last
 * adapter item is visible after a downward scroll. Only layout managers that extend
 * LinearLayoutManager, grids included, are checked.
 */
package com.sohu.auto.sohuauto.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Calls OnLoadMoreListener to load the next page when scrolled to the list's bottom (last item visible).
 */
public class AutoLoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    public AutoLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and horizontal-only scrolls (dy <= 0) never trigger a load, and
                // nothing is triggered before a listener is set.
                if (dy <= 0 || mOnLoadMoreListener == null) {
                    return;
                }
                LayoutManager lm = getLayoutManager();
                Adapter adapter = getAdapter();
                // With 20 items the last index is 19, so seeing position 19 fires the listener.
                // Each further downward scroll event while that item stays visible fires it again.
                if (lm instanceof LinearLayoutManager && adapter != null
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }
}
