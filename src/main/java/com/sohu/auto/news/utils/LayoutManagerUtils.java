/*
 * Installs on a RecyclerView a LinearLayoutManager that logs and swallows exceptions from layout
 * and view removal instead of letting them propagate.
 */
package com.sohu.auto.news.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sohu.auto.base.utils.LogUtils;

public class LayoutManagerUtils {
    private static final String TAG = "LayoutManagerUtils";

    public static LinearLayoutManager setLinearLayoutManager(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    // Only IndexOutOfBoundsException is caught here, and other exceptions still
                    // propagate. A caught one leaves that layout pass unfinished.
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    LogUtils.e(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            public void removeViewAt(int index) {
                try {
                    // Any Exception is caught here, which is broader than in onLayoutChildren.
                    super.removeViewAt(index);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getLocalizedMessage());
                }
            }
        };

        // The manager is also returned, so the caller can keep it without casting
        // getLayoutManager.
        recyclerView.setLayoutManager(layoutManager);
        return layoutManager;
    }
}
