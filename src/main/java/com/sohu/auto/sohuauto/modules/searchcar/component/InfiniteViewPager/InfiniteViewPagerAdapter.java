/*
 * Base adapter for the looping pager: it pads a data list of two or more items with one extra page
 * at each end and maps pager positions back to data indices, leaving subclasses to build the
 * views. With n items (n at least 2) it reports n+2 pages; position 0 shows item n-1, position n+1
 * shows item 0, and position p in between shows item p-1. An empty list yields one placeholder
 * page, and a single item gives one page with no padding. Click listeners receive the data index,
 * not the pager position.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component.InfiniteViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class InfiniteViewPagerAdapter<T> extends PagerAdapter {

    /**
     * Set only in the constructor; when false, no page gets a click listener.
     */
    private boolean isClickListenerEnable = true;

    private List<T> mDataList;

    private OnItemClickListener mItemClickListener;

    public InfiniteViewPagerAdapter(List<T> dataList, boolean isClickListenerEnable) {
        // The list is kept by reference, so later changes to it show up in getCount and the
        // position mapping after notifyDataSetChanged.
        mDataList = dataList;
        this.isClickListenerEnable = isClickListenerEnable;

        //当List需要配合ViewPager实现无限循环滚动的时候, List做一层容错机制为好.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 0 or 1 items give 1 page, and 4 items give 6 pages.
        if (mDataList.size() == 0 || mDataList.size() == 1) {
            return 1;
        } else {
            return mDataList.size() + 2;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final int realPostion = toRealPosition(position);

        View item;
        // -1 from toRealPosition means the data list is empty.
        if (realPostion == -1) {
            item = createEmptyView(container);
        } else {
            item = createItemView(container, realPostion);
        }

        // The placeholder page is never clickable.
        if (isClickListenerEnable && realPostion != -1) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The data index is captured when the page is created, so the click
                        // reports the item shown even on the copy pages.
                        mItemClickListener.onItemClicked(realPostion);
                    }
                }
            });
        }

        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public int toRealPosition(int position) {
        int realPosition = -1;
        switch (mDataList.size()) {
            case 0:
                realPosition = -1;
                break;
            case 1:
                realPosition = 0;
                break;
            default:
                if (position == 0) {
                    // getCount() - 3 equals size - 1, the last item. With 4 items (6 pages):
                    // position 0 maps to 3, position 5 to 0, and position 3 to 2.
                    realPosition = getCount() - 3;
                } else if (position == getCount() - 1) {
                    realPosition = 0;
                } else {
                    realPosition = (position - 1);
                }
                break;
        }
        return realPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 数据为空时显示的视图.
     * 如果数据为空, 有可能操作为查找数据. 或者数据还未加载完成.
     */
    public abstract View createEmptyView(ViewGroup container);

    /**
     * 为加载数据视图.
     */
    public abstract View createItemView(ViewGroup container, int position);

    /**
     * 条目点击监听器, 方便上层监听点击事件.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so pages pick up new data even when the padded positions shift.
        return PagerAdapter.POSITION_NONE;
    }
}
