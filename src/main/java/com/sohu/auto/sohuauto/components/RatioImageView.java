/*
 * Overrides measuring so the height is derived from the given width divided by a ratio. The ratio
 * defaults to 4/3 and is replaced by a positive ratio attribute from the layout.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Picture whose height follows its aspect ratio (4:3 by default; the layout gives width/height in the ratio attribute).
 */
public class RatioImageView extends AppCompatImageView {

    private float mRatio = 4f / 3f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Zero or negative values, including the missing-attribute default of 0, keep the 4/3
            // default.
            float ratio = attrs.getAttributeFloatValue(null, "ratio", 0f);
            if (ratio > 0) {
                mRatio = ratio;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            // For example, width 400 with ratio 4/3 gives height 300; the int cast truncates any
            // fraction.
            int height = (int) (width / mRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            // A width of 0 gives no base for the ratio, so normal measuring is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
