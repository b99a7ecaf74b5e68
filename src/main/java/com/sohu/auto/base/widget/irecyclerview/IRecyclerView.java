/*
 * Wraps whatever adapter is set in a WrapAdapter that lays out, in order, a pull-to-refresh
 * header, the added header views, the inner items, one footer container and one load-more text
 * row. Dragging down at the top grows the refresh header, and releasing past mRefreshHeight starts
 * a refresh; scrolling down until the last row is visible starts a load. The touch, scroll and
 * public completion methods share the flags mRefreshing, mLoadingMore, mNoMore and
 * mLoadMoreFailed. No load starts during a refresh, and no pull starts while refreshing. A data
 * observer forwards the inner adapter's changes with positions shifted past the headers.
 */
package com.sohu.auto.base.widget.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.widget.irecyclerview.customize.PullRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的 RecyclerView, 可加头部和尾部视图.
 * 列表顶部往下拉过刷新头的高度后松手即刷新 (OnRefreshListener), 滚到底部时加载更多 (OnLoadMoreListener).
 * 使用者在数据回来后调用 refreshComplete / loadMoreComplete / loadMoreError / setNoMore.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * View types of the fixed rows. The inner adapter's own types must differ from these and from
     * the header range starting at TYPE_HEADER_BASE, or its items would be built as fixed rows.
     */
    private static final int TYPE_REFRESH_HEADER = 10000001;
    private static final int TYPE_FOOTER_CONTAINER = 10000002;
    private static final int TYPE_LOAD_MORE = 10000003;
    private static final int TYPE_HEADER_BASE = 20000000;

    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Each fixed view is a single instance created here and used as the item view of its row;
     * WrapAdapter detaches it from any previous parent before handing it out.
     */
    private final LinearLayout mFooterContainer;
    private final PullRefreshView mRefreshHeader;
    private final TextView mLoadMoreFooter;
    /**
     * 80 dp in pixels. The refresh header is held at this height while refreshing, and a pull must
     * reach it to trigger a refresh.
     */
    private final int mRefreshHeight;

    private Adapter mInnerAdapter;
    private WrapAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private boolean mLoadMoreFailed;
    /**
     * Raw Y of the previous touch event, -1 between gestures; mPulled is the refresh header's
     * current height in pixels during a pull.
     */
    private float mLastY = -1;
    private int mPulled;

    /**
     * Forwards the inner adapter's notifications to the wrapper, adding headerCount() to each
     * position. E.g. an insertion at inner position 0 with two header views becomes an insertion
     * at 3. Moves are reported as a full change.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        mRefreshHeader = new PullRefreshView(context);
        // Starts at height 0, so the header row takes no space until pulled.
        mRefreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooterContainer = new LinearLayout(context);
        mFooterContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooter = new TextView(context);
        mLoadMoreFooter.setGravity(Gravity.CENTER);
        mLoadMoreFooter.setTextColor(0xFF999999);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        mLoadMoreFooter.setPadding(0, padding, 0, padding);
        mLoadMoreFooter.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooter.setVisibility(GONE);
        // Tapping the footer only retries after loadMoreError; taps while loading or after
        // setNoMore do nothing.
        mLoadMoreFooter.setOnClickListener(v -> {
            if (mLoadMoreFailed) {
                startLoadMore();
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls toward the end trigger a load; startLoadMore drops repeated calls
                // while a load is in progress.
                if (dy > 0 && isLastItemVisible()) {
                    startLoadMore();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /**
     * Headers can be added after the adapter is set; the full refresh lets the wrapper pick up the
     * new row.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Footer views share the single container row, so adding one needs no adapter notification.
     */
    public void addFooterView(View view) {
        mFooterContainer.addView(view);
    }

    public LinearLayout getFooterContainer() {
        return mFooterContainer;
    }

    /**
     * Moves the observer from the old inner adapter to the new one, so only the current adapter's
     * changes are forwarded, and gives the RecyclerView a new wrapper. Passing null clears both.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mInnerAdapter = adapter;
        mWrapAdapter = adapter == null ? null : new WrapAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        super.setAdapter(mWrapAdapter);
    }

    /**
     * 开始/停止刷新: 开始时显示刷新头并回调 onRefresh
     */
    public void setRefreshing(boolean refreshing) {
        // Starting is ignored while already refreshing; stopping always runs refreshComplete, even
        // if no refresh was active.
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            setRefreshHeaderHeight(mRefreshHeight);
            mRefreshHeader.onStart(true, mRefreshHeight, mRefreshHeight);
            mRefreshHeader.onRefresh();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (!refreshing) {
            refreshComplete();
        }
    }


    /**
     * Collapses the header to height 0 and resets it; the header callbacks run on every call.
     */
    public void refreshComplete() {
        mRefreshing = false;
        mRefreshHeader.onComplete();
        setRefreshHeaderHeight(0);
        mRefreshHeader.onReset();
    }

    /**
     * Hides the footer unless setNoMore(true) is in effect, whose text must stay visible.
     */
    public void loadMoreComplete() {
        mLoadingMore = false;
        mLoadMoreFailed = false;
        if (!mNoMore) {
            mLoadMoreFooter.setVisibility(GONE);
        }
    }

    /**
     * 加载失败: 尾部提示点击重试
     */
    public void loadMoreError() {
        mLoadingMore = false;
        mLoadMoreFailed = true;
        mLoadMoreFooter.setText(R.string.irecyclerview_load_more_error);
        mLoadMoreFooter.setVisibility(VISIBLE);
    }

    /**
     * 没有更多数据时不再加载更多, 尾部显示 "没有更多了"
     */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingMore = false;
        if (noMore) {
            mLoadMoreFooter.setText(R.string.irecyclerview_no_more);
            mLoadMoreFooter.setVisibility(VISIBLE);
        } else {
            mLoadMoreFooter.setVisibility(GONE);
        }
    }

    /**
     * At most one load runs at a time. None starts without a listener, after setNoMore(true) or
     * during a refresh. The footer shows the loading text until a completion method is called.
     */
    private void startLoadMore() {
        if (mLoadMoreListener == null || mLoadingMore || mNoMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreFailed = false;
        mLoadMoreFooter.setText(R.string.irecyclerview_loading);
        mLoadMoreFooter.setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore();
    }

    /**
     * Compares the highest visible position with the wrapper's last position, which is always the
     * load-more row, so this is true only when that row is on screen. A StaggeredGridLayoutManager
     * reports one position per span, and the largest is used. Any other layout manager that is not
     * a LinearLayoutManager leaves -1, which never triggers.
     */
    private boolean isLastItemVisible() {
        LayoutManager lm = getLayoutManager();
        if (lm == null || getAdapter() == null) {
            return false;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            for (int p : positions) {
                last = Math.max(last, p);
            }
        }
        return last >= getAdapter().getItemCount() - 1;
    }

    /**
     * 顶部 = 布局管理器的第一个子视图是刷新头且未滚出 (刷新头高度为 0, canScrollVertically(-1) 在顶部也为真)
     */
    private boolean isOnTop() {
        LayoutManager lm = getLayoutManager();
        View first = lm == null ? null : lm.getChildAt(0);
        return first == mRefreshHeader && first.getTop() >= 0;
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        // Negative heights are clamped to 0; setting the layout params again makes the row resize.
        lp.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pull handling is off when refresh is disabled, when there is no refresh listener, or
        // while refreshing; events then go straight to normal scrolling.
        if (!mRefreshEnabled || mRefreshListener == null || mRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastY is still -1 when this method did not see the DOWN, so the first MOVE only
                // records a position and gives dy = 0.
                if (mLastY < 0) {
                    mLastY = e.getRawY();
                }
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // A pull starts only at the top with a downward finger move. Once the header has
                // height it follows moves in either direction, so pushing back up shrinks it
                // before the list scrolls.
                if (isOnTop() && (dy > 0 || mPulled > 0)) {
                    if (mPulled == 0) {
                        mRefreshHeader.onStart(false, mRefreshHeight, mRefreshHeight);
                    }
                    // The header grows by half the finger travel: a 300 px drag gives 150 px, so
                    // reaching mRefreshHeight takes twice that distance. Returning true keeps the
                    // list from scrolling during the pull.
                    mPulled = Math.max(0, mPulled + (int) (dy / 2));
                    setRefreshHeaderHeight(mPulled);
                    mRefreshHeader.onMove(false, false, mPulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulled > 0) {
                    mRefreshHeader.onRelease();
                    // Releasing at or past mRefreshHeight starts a refresh, which holds the header
                    // at that height; a shorter pull collapses it through refreshComplete.
                    boolean refresh = mPulled >= mRefreshHeight;
                    mPulled = 0;
                    if (refresh) {
                        setRefreshing(true);
                    } else {
                        refreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 刷新头 + 头部视图 + 列表 + 尾部视图 + 加载更多
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * The refresh header plus every added header view, so inner position 0 is wrapper position
         * headerCount().
         */
        int headerCount() {
            return 1 + mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            // The extra 2 are the footer container row and the load-more row, which always come
            // last in that order. E.g. 2 header views and 10 items give 3 + 10 + 2 = 15 rows.
            return headerCount() + mInnerAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                // Header view i gets its own type TYPE_HEADER_BASE + i, e.g. position 1 maps to
                // header 0, so each header holder only ever shows its own view.
                return TYPE_HEADER_BASE + position - 1;
            }
            int inner = position - headerCount();
            if (inner < mInnerAdapter.getItemCount()) {
                return mInnerAdapter.getItemViewType(inner);
            }
            return inner == mInnerAdapter.getItemCount() ? TYPE_FOOTER_CONTAINER : TYPE_LOAD_MORE;
        }

        @Override
        public long getItemId(int position) {
            // Only inner items report ids; fixed rows return NO_ID.
            int inner = position - headerCount();
            if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
                return mInnerAdapter.getItemId(inner);
            }
            return NO_ID;
        }

        /**
         * Fixed rows wrap their single view in a FixedHolder, and every other type is created by
         * the inner adapter. detach is needed because a view can have only one parent, and the
         * same instance is reused whenever its holder is recreated.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(detach(mRefreshHeader));
            } else if (viewType == TYPE_FOOTER_CONTAINER) {
                return new FixedHolder(detach(mFooterContainer));
            } else if (viewType == TYPE_LOAD_MORE) {
                return new FixedHolder(detach(mLoadMoreFooter));
            } else if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mHeaderViews.size()) {
                return new FixedHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - headerCount();
            // FixedHolder rows need no binding; the inner adapter receives positions with the
            // headers subtracted.
            if (!(holder instanceof FixedHolder) && inner >= 0 && inner < mInnerAdapter.getItemCount()) {
                mInnerAdapter.onBindViewHolder(holder, inner);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) lm;
                // Keeps the grid's existing lookup for inner items, queried with inner positions,
                // and gives every fixed row the full span count so it fills a whole line.
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int inner = position - headerCount();
                        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
                            return old.getSpanSize(inner);
                        }
                        return grid.getSpanCount();
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // In a staggered grid the fixed rows are made full span so they fill a whole line.
            if (holder instanceof FixedHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }

    /**
     * Marks the holders of fixed rows, which onBindViewHolder and onViewAttachedToWindow tell
     * apart by type.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
