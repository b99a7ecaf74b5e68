/*
 * Row holder for list items that wraps one inflated item view, caches child views by ID on first
 * lookup, and relays clicks on chosen children to one outer listener along with the row position.
 * The static helpers look a view up through the holder and act only when it exists and has the
 * right type, so a null holder, a missing ID or a mismatched view is silently ignored. The adapter
 * must call setPosition on each bind for click positions to be current.
 */
package com.sohu.auto.sohuauto.modules.searchcar.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.modules.searchcar.utils.PicLoaderUtils;

public class BaseListViewHolder implements View.OnClickListener {

    private View mItemView;
    private SparseArray<View> mViews;

    private OnClickListener mOuterOnClickListener;
    /**
     * Row index last set by the adapter; it is read when a click happens, not when the listener
     * was attached.
     */
    private int position;

    public BaseListViewHolder(View itemView) {
        mItemView = itemView;
        mViews = new SparseArray<>();
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * Caches each lookup in the SparseArray; an ID that resolves to null is not remembered, so it
     * is searched again on every call.
     */
    public View getView(int viewID) {
        if (mViews.get(viewID) == null) {
            mViews.put(viewID, mItemView.findViewById(viewID));
        }
        return mViews.get(viewID);
    }

    /**
     * Replaces any earlier outer listener for all IDs, and registers the holder itself on each
     * view found, so later clicks go through onClick.
     */
    public void setOnClickListener(OnClickListener listener, int... viewIDs) {
        mOuterOnClickListener = listener;
        for (int id : viewIDs) {
            View view = getHolderView(this, id);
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

    public static void loadImg(BaseListViewHolder holder, int viewID, String url) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof ImageView) {
            PicLoaderUtils.LoadImageByUrl(url, (ImageView) view);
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
        return holder == null ? null : holder.getView(viewID);
    }

    @Override
    public void onClick(View v) {
        if (mOuterOnClickListener != null) {
            mOuterOnClickListener.onItemClicked(position, v);
        }
    }

    public interface OnClickListener {
        void onItemClicked(int position, View view);
    }
}
