// Stand-in for SuperSLiM (com.tonicartos.superslim, sectioned RecyclerView layout manager), which is not served here.
package com.tonicartos.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** Section layout of items in rows of numColumns cells. */
public final class GridSLM {
    public static final String ID = "grid";

    private GridSLM() {
    }

    /** An item's place in its section, with the grid's column count. */
    public static class LayoutParams extends com.tonicartos.superslim.LayoutManager.LayoutParams {
        int numColumns = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams other) {
            super(other);
            if (other instanceof LayoutParams) {
                numColumns = ((LayoutParams) other).numColumns;
            }
        }

        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other == null) {
                return new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            }
            if (other instanceof LayoutParams) {
                return (LayoutParams) other;
            }
            return new LayoutParams(other);
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
        }
    }
}
