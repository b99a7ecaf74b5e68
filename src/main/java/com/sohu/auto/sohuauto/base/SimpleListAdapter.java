/*
 * ListView adapter on top of BaseListAdapter for one row layout. It creates a BaseListViewHolder
 * for each inflated row and reuses it through the view tag when rows are recycled. Subclasses fill
 * rows in convert. Click listeners are attached only when a row is first inflated, so the
 * inherited mClickListener must be set before rows are built.
 */
package com.sohu.auto.sohuauto.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单至极的ListAdapter，应对简单列表，如果逻辑会复杂点或者效率要求较高，还是自己另写
 */
public abstract class SimpleListAdapter<T> extends BaseListAdapter<T> {
    private int mResId;
    private boolean enableClickListener;
    private int[] mClickViewIDs;

    public SimpleListAdapter(List<T> dataList, int layoutID, boolean enableClickListener, int... viewIDs) {
        // The list is kept by reference. A null list is replaced with an empty one below.
        this.mDataList = dataList;
        this.mResId = layoutID;
        this.enableClickListener = enableClickListener;
        mClickViewIDs = viewIDs;
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder = null;
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);
            holder = new BaseListViewHolder(view);
            if (enableClickListener && mClickListener != null) {
                holder.setOnClickListener(mClickListener, mClickViewIDs);
            }
            view.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, which assumes the convertView
            // came from this adapter.
            holder = (BaseListViewHolder) convertView.getTag();
        }
        convert(mDataList.get(position), holder);
        // Updated on every call so that clicks on a recycled row report the new position.
        holder.setPosition(position);
        return holder.getItemView();
    }

    public abstract void convert(T item, BaseListViewHolder holder);
}
