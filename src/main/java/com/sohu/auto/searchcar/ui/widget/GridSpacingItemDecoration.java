/*
 * Gives `RecyclerView` items spacing based on their adapter position. In default mode, positions
 * repeat in cycles of 7: remainder 0 and items whose id is -2 get no offsets. Remainders 1–6 get
 * edge sets that differ by remainder. Otherwise, positions repeat in cycles of 3: the first gets
 * left, right and top, and the other two get right and top.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean isDefault;

    public GridSpacingItemDecoration(int spacing, boolean isDefault) {
        this.spacing = spacing;
        this.isDefault = isDefault;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A detached view gives -1, and -1 % 7 and -1 % 3 are -1 in Java, which matches no branch,
        // so it gets no spacing.
        int position = parent.getChildAdapterPosition(view);
        if (isDefault) {
            if (parent.getChildItemId(view) == -2)
                return;
            // For example, position 8 gives 8 % 7 = 1: left, top and bottom spacing.
            if (position % 7 == 1 || position % 7 == 2) {
                outRect.left = spacing;
                outRect.bottom = spacing;
                outRect.top = spacing;
            } else if (position % 7 == 3) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.bottom = spacing;
                outRect.top = spacing;
            } else if (position % 7 == 4 || position % 7 == 5) {
                outRect.left = spacing;
                outRect.bottom = spacing;
            } else if (position % 7 == 6) {
                outRect.right = spacing;
                outRect.bottom = spacing;
                outRect.left = spacing;
            }
        } else {
            {
                if (position % 3 == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                    outRect.top = spacing;
                }

                if (position % 3 == 1 || position % 3 == 2) {
                    outRect.right = spacing;
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Takes effect the next time the `RecyclerView` asks for item offsets.
     */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
