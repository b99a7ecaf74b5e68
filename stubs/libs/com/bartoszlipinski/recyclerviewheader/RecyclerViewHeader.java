// Stand-in for RecyclerViewHeader v1 (com.bartoszlipinski.recyclerviewheader), which is not served here.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A header shown over the top of a RecyclerView: the list's first item is pushed down by the
 * header's height and the header moves up with the list as it scrolls.
 */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recycler;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A header holding the views of the layout. */
    public static RecyclerViewHeader fromXml(Context context, @LayoutRes int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    /** Puts the header over the top of the list, in the list's parent (a FrameLayout around the list if the parent is no FrameLayout). */
    public void attachTo(final RecyclerView recycler) {
        this.recycler = recycler;
        ViewGroup parent = (ViewGroup) recycler.getParent();
        if (parent == null) {
            throw new IllegalStateException("the RecyclerView must have a parent");
        }
        if (!(parent instanceof FrameLayout)) {
            int index = parent.indexOfChild(recycler);
            ViewGroup.LayoutParams params = recycler.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(recycler, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
            parent = frame;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = recycler.getPaddingTop();
        parent.addView(this, parent.indexOfChild(recycler) + 1, lp);

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = visibleHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (recycler != null) {
            recycler.invalidateItemDecorations();
        }
    }

    private int visibleHeight() {
        return getVisibility() == GONE ? 0 : getHeight();
    }

    /** Keeps the header on top of the first item, or out of sight once that item has scrolled away. */
    private void follow() {
        if (recycler.getChildCount() == 0) {
            setTranslationY(0);
            return;
        }
        View first = recycler.getChildAt(0);
        if (recycler.getChildAdapterPosition(first) == 0) {
            setTranslationY(first.getTop() - visibleHeight() - recycler.getPaddingTop());
        } else {
            setTranslationY(-visibleHeight());
        }
    }
}
