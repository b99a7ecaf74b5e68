/*
 * Holder for ListView rows that caches child views by id and offers static helpers for setting
 * text, images, visibility and checked state, all of which tolerate nulls. An adapter creates one
 * holder per inflated row, stores it as the row's tag and calls setPosition on every getView, so
 * clicks on the registered child views report the row currently shown. The holder itself is the
 * click listener for those children and forwards each click, with the stored position, to a single
 * outer listener.
 */
package com.sohu.auto.sohuauto.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;

/**
 * ListView的ViewHolder
 * 
 * @ClassName: BaseListViewHolder
 */
public class BaseListViewHolder implements View.OnClickListener {
    public interface OnClickListener {
        public void onItemClicked(int position, View view);
    }
    /**
     * Child views keyed by id, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private View mItemView;
    private OnClickListener mOuterOnClickListener;
    private int position;

    public BaseListViewHolder(View itemView) {
        mItemView = itemView;
        mViews = new SparseArray<View>();
    }

    /**
     * 返回baseItem的View,用作getView的返回值
     * 
     * @return
     */
    public View getItemView() {
        return mItemView;
    }

    /**
     * 遍历搜索出view并返回（用作减少findViewById的时间） 用作需要对item的view做特殊处理时使用
     * 
     * @param viewID
     * @return
     */
    public View getView(int viewID) {
        // When an id is not found the cache holds null, so the same id is searched again on each
        // call.
        if (mViews.get(viewID) == null) {
            mViews.put(viewID, mItemView.findViewById(viewID));
        }
        return mViews.get(viewID);
    }

    /**
     * 搜索出View与View.setOnClickListener()一步完成
     * 
     * @param listener
     * @param viewIDs
     */
    public void setOnClickListener(OnClickListener listener, int... viewIDs) {
        // The listener is stored even when no ids are given, but then nothing is attached and it
        // is never called. Ids whose view is not found are skipped.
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

    /**
     * Must be refreshed on every rebind because a recycled row can move to another position.
     * onClick reports this value.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 简单的在view上设文字
     * 
     * @param holder
     * @param viewID
     * @param text
     */
    public static void setText(BaseListViewHolder holder, int viewID, String text) {
        // This and the other static helpers do nothing when the holder is null, the id is missing
        // or the view has the wrong type.
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 简单的在view上放图片
     * 
     * @param holder
     * @param viewID
     * @param url
     */
    public static void loadImg(BaseListViewHolder holder, int viewID, String url) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof ImageView) {
            ImageLoaderUtils.loadImage(url, (ImageView) view);
        }
    }

    /**
     * 设置view的可见性
     * 
     * @param holder
     * @param viewID
     * @param visibility
     */
    public static void setVisibility(BaseListViewHolder holder, int viewID, int visibility) {
        View view = getHolderView(holder, viewID);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置Checkable控件的选中状态
     * 
     * @param holder
     * @param viewID
     * @param checked
     */
    public static void setChecked(BaseListViewHolder holder, int viewID, boolean checked) {
        View view = getHolderView(holder, viewID);
        if (view != null && view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    /**
     * 在holder中搜索viewID
     * 
     * @param holder
     * @param viewID
     * @return
     */
    private static View getHolderView(BaseListViewHolder holder, int viewID) {
        if (holder == null) {
            return null;
        } else {
            return holder.getView(viewID);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOuterOnClickListener != null) {
            mOuterOnClickListener.onItemClicked(position, v);
        }
    }

}
