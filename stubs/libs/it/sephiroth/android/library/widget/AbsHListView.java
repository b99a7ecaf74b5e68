// Stand-in for it.sephiroth.android.library.widget.AbsHListView (HListView library, not served): a horizontal row that scrolls by drag and reports scrolls.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public abstract class AbsHListView extends LinearLayout {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener scrollListener;
    private float lastX;

    public AbsHListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Position of the first item at least partly in view. */
    public int getFirstVisiblePosition() {
        int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > scrollX) {
                return i;
            }
        }
        return 0;
    }

    protected int maxScroll() {
        int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        return Math.max(0, contentWidth - getWidth());
    }

    protected void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
        if (scrollListener != null) {
            int first = getFirstVisiblePosition();
            scrollListener.onScroll(this, first, getChildCount() - first, getChildCount());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollToClamped(getScrollX() + (int) (lastX - event.getX()));
                lastX = event.getX();
                return true;
            // Lifting the finger reports idle at once and the row stops where it is. The library's
            // AbsHListView keeps scrolling in a fling and reports SCROLL_STATE_FLING, a state this
            // stub's listener lacks.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
