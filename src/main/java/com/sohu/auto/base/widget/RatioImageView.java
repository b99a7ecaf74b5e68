/*
 * Measures its height as 9/16 of its width whenever the width is bounded, and otherwise measures
 * normally.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Picture whose height follows its width (height = width * ratio, 9:16 by default)
 */
public class RatioImageView extends AppCompatImageView {

    private static final float RATIO = 9f / 16f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored here; e.g. width 1080 gives 1080 * 0.5625 = 607.5, truncated
        // to 607. A zero width or an UNSPECIFIED mode falls back to normal measuring.
        if (width > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(width, (int) (width * RATIO));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
