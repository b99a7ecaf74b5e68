/*
 * Lists the "more conditions" filter groups, one row per CarConditionBean with a title and a grid
 * of its options. Each row builds a ConditionMoreGridAdapter over the group's items and hands it
 * the same selection map, so toggles in any grid land in one shared structure owned by the caller.
 * Layout follows the group's categoryType. Selection changes in a grid are forwarded to the single
 * listener set here.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sohu.auto.base.widget.NoScrollGridView;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarConditionBean;
import com.sohu.auto.searchcar.entity.CarConditionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ConditionMoreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CarConditionBean> mData = new ArrayList<>();
    /**
     * Category type to a map of selected items keyed by name; shared by reference with every grid
     * adapter and the caller, so changes made in grids are seen by the caller with no copy step.
     */
    private final TreeMap<String, TreeMap<String, CarConditionItem>> mSelectedList;
    private OnItemSelectedListener listener;

    public ConditionMoreAdapter(Context context, List<CarConditionBean> data, TreeMap<String, TreeMap<String, CarConditionItem>> selectedList) {
        mContext = context;
        mData = data;
        mSelectedList = selectedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.condition_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing; getItemCount then returns 0 anyway, so this only guards
        // direct calls.
        if (mData.size() > 0) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            CarConditionBean car= mData.get(position);
            itemHolder.tvGroupTitle.setText(car.categoryTitle);
            ConditionMoreGridAdapter<CarConditionItem> adapter = new ConditionMoreGridAdapter<>(car.list, mSelectedList);
            // configurationType and engineSize use 3 columns, matching the one-third cell width
            // the grid adapter gives those types; all other types use 4.
            if ("configurationType".equals(car.categoryType) || "engineSize".equals(car.categoryType)) {
                itemHolder.svChild.setNumColumns(3);
            } else {
                itemHolder.svChild.setNumColumns(4);
            }
            // driveType, transmissionType and engineType skip the stretch-mode call, so their grid
            // keeps whatever stretch mode it had before.
            if (!("driveType".equals(car.categoryType) || "transmissionType".equals(car.categoryType) || "engineType".equals(car.categoryType))) {
                itemHolder.svChild.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            }
            itemHolder.svChild.setAdapter(adapter);
            // The listener is read when a grid reports a change, not at bind time, so it must be
            // set before the user taps any option.
            adapter.setOnItemSelected(() -> listener.onItemSelected());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupTitle;
        NoScrollGridView svChild;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.group_title_tv);
            svChild = (NoScrollGridView) itemView.findViewById(R.id.child_sv);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public void setOnItemSelected(OnItemSelectedListener pListener) {
        listener = pListener;
    }
}
