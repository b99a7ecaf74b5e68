/*
 * Base for simple ListView adapters that inflate one layout per row and wrap it in a
 * BaseListViewHolder. Subclasses supply only convert, which fills a holder from its item. getView
 * handles inflation, view reuse through the tag, and optional click wiring on the given view ids.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.searchcar.ui.widget.BaseListViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseListAdapter<T>{
    private int mResId;
    private int[] mClickViewIDs;
    private boolean enableClickListener;

    /**
     * A null list becomes an empty one, so later reads of mDataList do not meet null.
     */
    public SimpleListAdapter(List<T> dataList, int layoutID, boolean enableClickListener, int... viewIDs) {
        this.mDataList = dataList;
        this.mResId = layoutID;
        this.enableClickListener = enableClickListener;
        this.mClickViewIDs = viewIDs;
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
    }

    public abstract void convert(T item, BaseListViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder = null;
        if(convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);
            holder = new BaseListViewHolder(view);
            // Click handlers are attached only when a row is first inflated, so mClickListener
            // must be set before rows are created to reach them.
            if(enableClickListener && mClickListener != null) {
                holder.setOnClickListener(mClickListener, mClickViewIDs);
            }
            view.setTag(holder);
        } else {
            holder = (BaseListViewHolder) convertView.getTag();
        }
        convert(mDataList.get(position), holder);
        // The position is refreshed on every bind because recycled holders move between rows.
        holder.setPosition(position);
        return holder.getItemView();
    }


}
