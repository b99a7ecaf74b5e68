/*
 * Supplies the item count and per-index views for a FlowLayout. notifyDataSetChanged forwards to
 * the one registered listener, which FlowLayout sets in setAdapter, and it does nothing before one
 * is set.
 */
package com.sohu.auto.base.widget;

import android.view.View;

public abstract class FlowLayoutAdapter {

    private OnDataChangeListener mDataChangeListener;

    public abstract int getCount();

    public abstract View getView(FlowLayout container, int index);

    public void notifyDataSetChanged() {
        if (mDataChangeListener != null) {
            mDataChangeListener.onChange();
        }
    }

    void setOnDataChangeListener(OnDataChangeListener l) {
        this.mDataChangeListener = l;
    }

    interface OnDataChangeListener {

        void onChange();
    }
}
