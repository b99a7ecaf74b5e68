/*
 * Flattens a two-level group/child structure into one RecyclerView list. The structure comes from
 * subclasses through getGroupCount and getChildCount. resetItemType builds a position table in
 * which each group entry is followed by its children. Every adapter callback looks up its row in
 * that table to choose a group or child holder and to recover the group and child indices. The
 * table is shared state: it is rebuilt only by resetItemType, or by getItemCount when the table is
 * empty.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupedAdapter需要的类。
 * 调用了override方法onCreateViewHolder、onBindViewHolder、getItemCount
 */

public abstract class BaseGroupedAdapter extends RecyclerView.Adapter {
    private static final int ITEM_TYPE_GROUP = 0;
    private static final int ITEM_TYPE_CHILD = 1;
    /**
     * Indexed by adapter position; group entries carry childPosition -1, and child entries carry
     * their index within the group.
     */
    private List<ItemTypePosition> mItemType = new ArrayList<ItemTypePosition>();

    /**
     * Subclass overrides of getGroupCount and getChildCount run here before the subclass
     * constructor body has run; if the table comes out empty, getItemCount builds it again later.
     */
    public BaseGroupedAdapter() {
        resetItemType();
    }

    /**********************************
     * Method to be override
     *****************************************/
    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition,
                                               int childPosition);

    /*********************************
     * Adapter Override method
     *********************************************/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_GROUP is treated as a child.
        return viewType == ITEM_TYPE_GROUP ? onCreateGroupViewHolder(parent)
                : onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemTypePosition itemTypePosition = mItemType.get(position);
        if (getItemViewType(position) == ITEM_TYPE_CHILD)
            onBindChildViewHolder(holder, itemTypePosition.groupPosition,
                    itemTypePosition.childPosition);
        else
            onBindGroupViewHolder(holder, itemTypePosition.groupPosition);
    }

    /**
     * A non-empty table is not rebuilt here, so changed group or child counts take effect only
     * after resetItemType is called.
     */
    @Override
    public int getItemCount() {
        if (mItemType.size() == 0) {
            resetItemType();
        }
        return mItemType.size();
    }

    /**
     * Reset ItemTypePosition
     */
    protected void resetItemType() {
        mItemType.clear();
        for (int i = 0; i < getGroupCount(); i++) {
            mItemType.add(new ItemTypePosition(i, -1, ITEM_TYPE_GROUP));
            for (int j = 0; j < getChildCount(i); j++) {
                mItemType.add(new ItemTypePosition(i, j, ITEM_TYPE_CHILD));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItemType.get(position).viewType;
    }

    /**
     * Inner class to index the position of an item in every child/group item.
     *
     */
    class ItemTypePosition {
        int groupPosition;
        int childPosition;
        int viewType;

        public ItemTypePosition(int groupPosition, int childPosition, int viewType) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.viewType = viewType;
        }
    }
}
