/*
 * Gives a RecyclerView a LinearLayoutManager that catches errors during layout and view removal
 * instead of letting them propagate, and returns that manager to the caller.
 */
package com.sohu.auto.sohuauto.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LayoutManagerUtils {

    private final static String TAG = "LayoutManagerUtils";

    public static LinearLayoutManager setLinearLayoutManager(RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    // Only IndexOutOfBoundsException is caught here; its message goes to Debug.e
                    // and the layout pass simply ends.
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    Debug.e(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            public void removeViewAt(int index) {
                try {
                    // Any Exception from removal is caught here, a wider net than the layout
                    // override.
                    super.removeViewAt(index);
                } catch (Exception e) {
                    Debug.e(TAG, e.getLocalizedMessage());
                }
            }

        };

        recyclerView.setLayoutManager(layoutManager);
        return layoutManager;
    }

}
