/*
 * Base adapter that wraps a data list with two helper pages so the pager can loop. For n ≥ 2 items
 * it reports n + 2 pages: page 0 copies the last item, pages 1..n are the items, and page n + 1
 * copies the first. Subclasses build views from the real indices given by toRealPosition. An empty
 * list yields one placeholder page with no click handler.
 */
package com.sohu.auto.base.widget.InfiniteViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class InfiniteViewPagerAdapter<T> extends PagerAdapter {

    /**
     * 是否可点击
     */
    private boolean isClickListenerEnable = true;

    /**
     * 数据集合
     */
    private List<T> mDataList = null;

    private OnItemClickListener mItemClickListener;

    public abstract View createEmptyView(ViewGroup container);

    public abstract View createItemView(ViewGroup container, int position);

    public InfiniteViewPagerAdapter(List<T> dataList, boolean enableClickListener) {
        // The caller's list is kept by reference; null becomes an empty list, so the size checks
        // below never see null.
        this.mDataList = dataList;
        this.isClickListenerEnable = enableClickListener;
        if (this.mDataList == null) {
            this.mDataList = new ArrayList<>();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero and one item both give a single page, so there is nothing to loop.
        if (mDataList.size() == 0 || mDataList.size() == 1) {
            return 1;
        }
        return mDataList.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page on
        // notifyDataSetChanged, so new data shows on all pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        View view;
        if (realPosition == -1) {
            view = createEmptyView(container);
        } else {
            view = createItemView(container, realPosition);
        }
        if (isClickListenerEnable && realPosition != -1) {
            // The listener field is read at click time, so a listener set after the pages exist
            // still works. The real index is captured when the page is built.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClicked(realPosition);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 根据页数获取真实索引，只有一条数据时返回0，返回-1表示没有数据，不能触发点击事件
     *
     * @param position 位置
     * @return int
     */
    public int toRealPosition(int position) {
        switch (mDataList.size()) {
            case 0:
                return -1;
            case 1:
                return 0;
            default:
                // Example with three items (getCount 5): page 0 → 2, page 4 → 0, page 2 → 1.
                if (position == 0)
                    return getCount() - 3;
                else if (position == getCount() - 1)
                    return 0;
                else
                    return position - 1;
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    /**
     * item 点击监听
     */
    public interface OnItemClickListener {

        /**
         * 点击
         *
         * @param position 索引
         */
        void onItemClicked(int position);
    }

}
