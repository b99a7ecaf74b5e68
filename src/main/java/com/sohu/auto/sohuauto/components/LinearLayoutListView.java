/*
 * Shows every row of a BaseAdapter as a child of a vertical LinearLayout, so the list is not
 * scrolled separately. All children are rebuilt from scratch whenever the adapter, the click
 * listener or the adapter's data changes. The observer registered on the adapter ties data
 * notifications to that rebuild.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Lays out all of an adapter's rows in a LinearLayout (not scrolling inside a ScrollView); row clicks go to OnItemClickListener.
 */
public class LinearLayoutListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int itemPos);
    }

    private BaseAdapter mAdapter;
    private OnItemClickListener mItemClickListener;

    /**
     * Both a change and an invalidation lead to the same full rebuild.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }

        @Override
        public void onInvalidated() {
            bindViews();
        }
    };

    public LinearLayoutListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the old adapter so its later notifications no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        bindViews();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        // Rebuilds so the new listener reaches the rows already shown; with a null listener the
        // rows get no click listener.
        bindViews();
    }

    private void bindViews() {
        // Every pass discards all rows, so views are never reused and convertView is always null
        // below.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A final copy of the loop index, so each row's click reports its own position.
            final int position = i;
            View item = mAdapter.getView(i, null, this);
            if (mItemClickListener != null) {
                item.setOnClickListener(v -> mItemClickListener.onItemClick(v, position));
            }
            addView(item);
        }
    }
}
