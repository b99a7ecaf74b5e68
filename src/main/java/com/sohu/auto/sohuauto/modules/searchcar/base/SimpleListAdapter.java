/*
 * Adapter base that inflates one layout per row, keeps a holder as the row's tag, and lets
 * subclasses fill the row in convert; a null data list becomes an empty list.
 */
package com.sohu.auto.sohuauto.modules.searchcar.base;

import com.sohu.auto.sohuauto.base.BaseListAdapter;
import com.sohu.auto.sohuauto.base.BaseListViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseListAdapter<T> {

    private int mResId;
    private int[] mClickViewIDs;
    private boolean enableClickListener;

    public SimpleListAdapter(List<T> dataList, int layoutID, boolean enableClickListener, int... viewIDs) {
        mDataList = dataList;
        mResId = layoutID;
        this.enableClickListener = enableClickListener;
        mClickViewIDs = viewIDs;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder;

        // Click listeners are wired only when a row is first inflated, so mClickListener must be
        // set before rows are created to take effect; recycled rows keep their original holder.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);
            holder = new BaseListViewHolder(view);
            if (enableClickListener && mClickListener != null) {
                holder.setOnClickListener(mClickListener, mClickViewIDs);
            }
            view.setTag(holder);
        } else {
            holder = (BaseListViewHolder) convertView.getTag();
        }

        convert(mDataList.get(position), holder);
        // Updated on every bind so that a recycled row reports its current position when clicked.
        holder.setPosition(position);

        return holder.getItemView();
    }

    public abstract void convert(T item, BaseListViewHolder holder);

}
