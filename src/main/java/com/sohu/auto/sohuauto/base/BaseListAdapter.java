package com.sohu.auto.sohuauto.base;

import java.util.List;

/**
 * ListView adapter base class: data in mDataList, clicks on a row's child views go to mClickListener.
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
    protected List<T> mDataList;
    protected BaseListViewHolder.OnClickListener mClickListener;

    public void setOnItemClickListener(BaseListViewHolder.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
