// Stand-in for NineGridImageView (com.jaeger.ninegridimageview), which is not served here.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine images in a grid of square cells: three columns, two for four images; the
 * adapter makes and fills each image view and hears taps on them.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gap;
    private int columns;
    private int rows;
    private int cellSize;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> imagesData;
    private final List<ImageView> imageViews = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap is fixed at 4dp and attrs is never read, so layout attributes that
        // NineGridImageView takes from its styleable (gap, show style, maximum count) have no
        // effect here.
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Shows the images of the list (the first nine); null or empty hides the grid. */
    public void setImagesData(List<T> data) {
        removeAllViews();
        if (data == null || data.isEmpty()) {
            imagesData = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imagesData = data.size() > MAX_SIZE ? new ArrayList<>(data.subList(0, MAX_SIZE)) : data;
        int count = imagesData.size();
        columns = count == 4 ? 2 : Math.min(count, 3);
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            if (imageView == null) {
                break;
            }
            addView(imageView, generateDefaultLayoutParams());
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        if (adapter == null) {
            return null;
        }
        ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && imagesData != null) {
                    adapter.onItemImageClick(getContext(), position, imagesData);
                }
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (imagesData != null && columns > 0) {
            cellSize = Math.max(0, (contentWidth - gap * (columns - 1)) / 3);
            height += cellSize * rows + gap * (rows - 1);
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
