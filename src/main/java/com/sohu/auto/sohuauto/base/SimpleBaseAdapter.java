/*
 * NewBaseAdapter for a single row layout, where subclasses only map an item onto a holder in
 * convert. Click wiring happens once per holder in createHolder, so setOnItemClickListener must be
 * called before holders are created; holders made earlier get no listener. Passing no click ids
 * makes the whole row clickable.
 */
package com.sohu.auto.sohuauto.base;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.List;

/**
 * 不用定义那么多了，可以处理点击和普通类型
 * 
 * @param <T>
 */
public abstract class SimpleBaseAdapter<T> extends NewBaseAdapter<T> {
    private int mResId;
    private boolean enableOnClickListener;
    private int[] mClickViewIDs;

    public SimpleBaseAdapter(List<T> dataList, int layoutID, boolean enableOnClickListener, @IdRes int... clickViewIDs) {
        super(dataList);
        this.mResId = layoutID;
        this.enableOnClickListener = enableOnClickListener;
        mClickViewIDs = clickViewIDs;
    }

    @Override
    protected NewBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        NewBaseViewHolder holder = new NewBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false));
        // Both the enable flag and a listener already set are required; otherwise the holder gets
        // no click listener.
        if (enableOnClickListener && mOnClickListener != null) {
            holder.setOnClickListener(mOnClickListener, mClickViewIDs);
        }
        return holder;
    }

    @Override
    protected void bindHolder(NewBaseViewHolder holder, int position) {
        // An out-of-range position is logged instead of throwing. The footer never gets here,
        // because NewBaseAdapter does not bind it.
        if (position < mDataList.size()) {
            convert(holder, mDataList.get(position));
        } else {
            LogUtil.e("SimpleBaseAdapter","ArrayOutOfIndex sth wrong!!!!!!!!");
        }
    }

    protected abstract void convert(NewBaseViewHolder holder, T item);
}
