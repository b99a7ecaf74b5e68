/*
 * Shows a centred grey hint beside the list whenever it has no adapter or the adapter has zero
 * items. initEmptyView can only add the hint once the view has a ViewGroup parent, and
 * setEmptyWarn does nothing before that. setAdapter moves one shared data observer from the old
 * adapter to the new one. Data changes, initEmptyView and setAdapter all rerun checkEmpty, which
 * turns the hint on or off.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * RecyclerView showing a hint text when the list is empty (the hint is put into its parent, overlapping the list).
 */
public class EmptyRecyclerView extends RecyclerView {

    private TextView mEmptyView;

    /**
     * Only whole-data, insert and remove notifications are handled; these are the ones overridden
     * to recheck the item count.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the empty hint to the parent (over the list when the parent is a FrameLayout, otherwise after the list)
     */
    public void initEmptyView() {
        // Returning when the hint already exists stops repeated calls from adding a second hint
        // view; without a ViewGroup parent there is nowhere to add it.
        if (mEmptyView != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        mEmptyView = new TextView(getContext());
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(0xFF999999);
        mEmptyView.setVisibility(GONE);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Index plus one puts the hint straight after the list, e.g. list at index 2 gives the
            // hint index 3.
            parent.addView(mEmptyView, parent.indexOfChild(this) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The hint starts GONE, so this shows it at once if the adapter is already empty.
        checkEmpty();
    }

    public void setEmptyWarn(String warn) {
        if (mEmptyView != null) {
            mEmptyView.setText(warn);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering stops a replaced adapter's later changes from toggling the hint.
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView != null) {
            // Having no adapter counts as empty, the same as zero items.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
