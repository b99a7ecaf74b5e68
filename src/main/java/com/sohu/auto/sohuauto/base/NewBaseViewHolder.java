/*
 * RecyclerView holder that caches child views by id and sends clicks on chosen children, or on the
 * whole row, to one outer listener. Its static helpers do nothing when the holder, the view or the
 * view's type does not fit. Clicks report getAdapterPosition at click time, so no position needs
 * to be stored when the row is rebound.
 */
package com.sohu.auto.sohuauto.base;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

public class NewBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface OnClickListener {
        public void onItemClick(int position, View view);
    }
    private View mItemView;
    private SparseArray<View> mViews;
    private OnClickListener mOuterOnClickListener;

    public NewBaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mViews = new SparseArray<View>();
    }


    /**
     * A missing id leaves null in the cache, so it is searched again on each call.
     */
    public View getView(int viewID) {
        if (mViews.get(viewID) == null) {
            mViews.put(viewID, mItemView.findViewById(viewID));
        }
        return mViews.get(viewID);
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * With no ids, the whole row is clickable. With ids, only the child views that are found get
     * the listener. The outer listener is assigned last, but the order does not matter because
     * onClick reads it at click time.
     */
    public void setOnClickListener(OnClickListener onClickListener, int... viewIDs) {
        for (int viewID : viewIDs) {
            View view = getView(viewID);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        if (viewIDs.length == 0) {
            mItemView.setOnClickListener(this);
        }
        mOuterOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOuterOnClickListener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a pending layout. The listener receives that value unchanged.
            mOuterOnClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public static void setText(NewBaseViewHolder holder, int viewID, String text) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * setFlags replaces the whole paint flag set with strike-through, and setAntiAlias then adds
     * anti-aliasing back, so any other flags are cleared. The change is made on the paint, so it
     * stays when the view is reused for another row.
     */
    public static void setStrikeThrough(NewBaseViewHolder holder, int viewID) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof TextView) {
            ((TextView) view).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            ((TextView) view).getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    public static void loadImg(NewBaseViewHolder holder, int viewID, String url) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof ImageView) {
            ImageLoaderUtils.loadImage(url, (ImageView) view);
        }
    }

    /**
     * Same as the other loadImg, but passes the given display options to the loader.
     */
    public static void loadImg(NewBaseViewHolder holder, int viewID, String url, DisplayImageOptions options) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof ImageView) {
            ImageLoaderUtils.loadImage(url, (ImageView) view, options);
        }
    }

    public static void setVisibility(NewBaseViewHolder holder, int viewID, int visibility) {
        View view = getHolderView(holder, viewID);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setChecked(NewBaseViewHolder holder, int viewID, boolean checked) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    /**
     * Returns null for a null holder, so every helper becomes a no-op.
     */
    private static View getHolderView(NewBaseViewHolder holder, int viewID) {
        if (holder == null) {
            return null;
        } else {
            return holder.getView(viewID);
        }
    }
}
