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
 * 分组列表: 所有分组始终展开, 顶部钉住当前分组的标题 (header), 下一个分组的标题到来时把它推上去.
 * 可配一个字母索引 (IndexIndicatorView), 点索引跳到对应分组.
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * 列表的适配器还要提供钉住标题的内容和索引
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        /** 所有分组展开、分组标题不能点击收起, 钉住的标题会被下一个分组推上去 */
        int ALL_GROUP_EXPAND_NO_CLICK = 2;

        /**
         * 该位置的钉住标题状态 (上面三个常量之一)
         */
        int getPinnedHeaderState(int groupPosition, int childPosition);

        /**
         * 把钉住的标题设成该分组的内容
         */
        void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * 索引条上的文字, 与分组一一对应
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
        // 分组不能收起
        setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * 钉在顶部的分组标题; height 为它的高度 (像素, 0 时按测量的高度)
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
     * 同时设置字母索引: 索引的文字来自适配器的 getIndexList, 点中第 n 个跳到第 n 个分组.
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
     * 去掉索引提示框 (页面销毁时调用)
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
            // 悬停的头部不是子 view(由本 view 画出), 按列表宽度、内容高度量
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
                // 下一个分组的标题到顶时把钉住的标题往上推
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
