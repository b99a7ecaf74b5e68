/*
 * Arranges child views left to right and wraps to a new line when the next child would pass the
 * right padding edge. onMeasure walks the children once to size itself from the widest line and
 * the summed line heights, and onLayout repeats the same wrapping walk to place each child. The
 * gaps between items come from an ItemSpace, which by default returns the spacing read from XML
 * attributes; setItemSpace replaces it and requests a new layout. Children can also come from a
 * FlowLayoutAdapter, which rebuilds all child views whenever it reports a change.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.base.R;

public class FlowLayout extends ViewGroup implements FlowLayoutAdapter.OnDataChangeListener {

    /**
     * Supplies the gaps between items. The horizontal gap is added after the child at the given
     * index, and the vertical gap is added on each wrap, given the number of wraps made so far.
     */
    public static abstract class ItemSpace {

        public abstract int getItemSpaceHorizontal(FlowLayout flowLayout, View item, int index);

        public abstract int getItemSpaceVertical(FlowLayout flowLayout, int flowLines);
    }

    /**
     * Margin-aware params, so that both the measure and layout passes can cast every child's
     * params to MarginLayoutParams.
     */
    public static class LayoutParam extends MarginLayoutParams {

        public LayoutParam(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParam(int width, int height) {
            super(width, height);
        }

        public LayoutParam(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParam(LayoutParams source) {
            super(source);
        }

    }

    /**
     * Pixel sizes from the spaceHorizontal and spaceVertical attributes, defaulting to 0, and used
     * only by the default ItemSpace.
     */
    private int attrItemSpaceHorizontal = 0;
    private int attrItemSpaceVertical = 0;

    private FlowLayoutAdapter mAdapter;

    /**
     * Reads the attribute fields on each call rather than copying them, so the values the
     * constructor sets after this initializer runs still take effect.
     */
    private ItemSpace mItemSpace = new ItemSpace() {

        @Override
        public int getItemSpaceHorizontal(FlowLayout flowLayout, View item, int index) {
            return attrItemSpaceHorizontal;
        }

        @Override
        public int getItemSpaceVertical(FlowLayout flowLayout, int flowLines) {
            return attrItemSpaceVertical;
        }

    };

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout,
                defStyle, 0);

        attrItemSpaceHorizontal = array.getDimensionPixelSize(
                R.styleable.FlowLayout_spaceHorizontal, 0);
        attrItemSpaceVertical = array.getDimensionPixelSize(R.styleable.FlowLayout_spaceVertical,
                0);

        // The TypedArray must be recycled once the two sizes are read.
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int childCount = getChildCount();
        int width = getMeasuredWidth();

        // Counts the wraps made so far; it is passed to getItemSpaceVertical before being
        // incremented, so the first wrap asks for gap 0.
        int lines = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (left + childWidth + margin.leftMargin + margin.rightMargin > width
                    - getPaddingRight()) {
                // child does not fit on this line, wrap to the next one

                top += childHeight + mItemSpace.getItemSpaceVertical(this, lines);
                // The line advance uses the height of the child that wraps plus the vertical gap,
                // and the child then starts again at the left padding.
                ++lines;
                left = getPaddingLeft();
            }

            // The child is offset by its left and top margins and keeps its measured size.
            child.layout(left + margin.leftMargin, top + margin.topMargin, left
                    + margin.leftMargin + childWidth,
                    top + margin.topMargin + childHeight);

            // Moves past the child, both of its horizontal margins and the horizontal gap for
            // index i; the gap is not part of the fit test above.
            left += childWidth + margin.leftMargin + margin.rightMargin
                    + mItemSpace.getItemSpaceHorizontal(this, child, i);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // measure for self
        int childLeft = 0;
        // childLeft holds the running width of the current line, and childBottom holds only the
        // latest child's vertical extent, which is used for the last line.
        int childBottom = 0;

        int childCount = getChildCount();
        int lines = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            // measureChild subtracts this view's padding, but not the child's margins, from the
            // parent's specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams margin = (MarginLayoutParams) child
                    .getLayoutParams();

            childLeft += childWidth + margin.leftMargin + margin.rightMargin;
            childBottom = margin.topMargin + childHeight + margin.bottomMargin;

            // On overflow, width records the line without the overflowing child, which then starts
            // the next line. Example: content width 300, children 120 wide, no margins or gaps:
            // the third child makes 360 > 300, so width becomes 240 and childLeft 120.
            if (childLeft > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, childLeft - childWidth - margin.leftMargin - margin.rightMargin);
                childLeft = childWidth + margin.leftMargin + margin.rightMargin;

                // Each wrap adds the wrapping child's full vertical extent and the vertical gap to
                // the height.
                height += childHeight + margin.topMargin + margin.bottomMargin
                        + mItemSpace.getItemSpaceVertical(this, lines);

                ++lines;
            }

            // The gap is added after the fit test, so it counts toward the next child's fit and
            // toward the final line width.
            childLeft += mItemSpace.getItemSpaceHorizontal(this, child, i);

            // For the last child, its line width and vertical extent are added. Continuing the
            // example with children 50 tall: the wrap added 50 to the height, and here height
            // becomes 100 while width stays max(240, 120) = 240.
            if (i == childCount - 1) {
                width = Math.max(width, childLeft);
                height += childBottom;
            }

        }

        // The padding is added after the lines are summed, so both wrap tests compare against the
        // content width only.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Only EXACTLY replaces the computed size; AT_MOST and UNSPECIFIED keep the content size
        // plus padding as computed.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;

            default:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;

            default:
                break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParam(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new LayoutParam(p);
    }

    /**
     * Existing children are removed even when adapter is null; a non-null adapter is then
     * registered for change callbacks and its views are added.
     */
    public void setAdapter(FlowLayoutAdapter adapter) {
        removeAllViews();
        this.mAdapter = adapter;

        if (adapter == null)
            return;
        this.mAdapter.setOnDataChangeListener(this);

        changeAdapterInternal();
    }

    /**
     * Needs a non-null mAdapter; it adds one view per index, in index order, after any views
     * already present.
     */
    private void changeAdapterInternal() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; ++i) {
            addView(mAdapter.getView(this, i));
        }

    }

    /**
     * Runs when the adapter calls notifyDataSetChanged, and replaces every child with freshly
     * requested views.
     */
    @Override
    public void onChange() {
        if (mAdapter != null) {
            removeAllViews();

            changeAdapterInternal();
        }
    }

    /**
     * A null argument is ignored, and the current spacing stays in place.
     */
    public void setItemSpace(ItemSpace itemSpace) {
        if (itemSpace == null)
            return;

        this.mItemSpace = itemSpace;
        requestLayout();
    }

}
