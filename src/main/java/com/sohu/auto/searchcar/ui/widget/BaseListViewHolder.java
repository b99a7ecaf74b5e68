/*
 * Holds one list item view, caches its child views by id, and forwards clicks on chosen children
 * to a single outer listener together with the item's position. setPosition should be called on
 * each bind, because onClick reports whatever position was set last. The static setters find a
 * child through the cache and do nothing for a null holder, a missing view or a view of the wrong
 * type.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

public class BaseListViewHolder implements View.OnClickListener {

    private View mItemView;
    /**
     * Maps view id to child view, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private OnClickListener mOuterOnClickListener;

    private int position;

    public BaseListViewHolder(View itemView) {
        mItemView = itemView;
        mViews = new SparseArray<>();
    }

    public View getItemView() {
        return mItemView;
    }

    public View getView(int viewID) {
        // When findViewById returns null the stored entry stays null, so a missing id is searched
        // again on every call.
        if (mViews.get(viewID) == null) {
            mViews.put(viewID, mItemView.findViewById(viewID));
        }
        return mViews.get(viewID);
    }

    public void setOnClickListener(OnClickListener listener, int... viewIDs) {
        // Replaces any earlier listener, and every id passed here shares this one listener.
        mOuterOnClickListener = listener;

        for (int id : viewIDs) {
            View view = getHolderView(this, id);
            // Ids with no matching child in the item view are skipped.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }



    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void setText(BaseListViewHolder holder, int viewID, String text) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setVisibility(BaseListViewHolder holder, int viewID, int visibility) {
        View view = getHolderView(holder, viewID);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setChecked(BaseListViewHolder holder, int viewID, boolean checked) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    private static View getHolderView(BaseListViewHolder holder, int viewID) {
        // A null holder gives null, which each static setter treats as nothing to update.
        return (holder == null ? null : holder.getView(viewID));
    }

    @Override
    public void onClick(View v) {
        if (mOuterOnClickListener != null) {
            mOuterOnClickListener.onItemClicked(position, v);
        }
    }

    public interface OnClickListener {
        void onItemClicked(int position, View v);
    }

}
