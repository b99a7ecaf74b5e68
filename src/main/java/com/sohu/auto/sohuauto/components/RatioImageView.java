package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按宽高比定高的图片 (默认 4:3; 布局里用 ratio 属性给出 宽/高).
 */
public class RatioImageView extends AppCompatImageView {

    private float mRatio = 4f / 3f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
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
            int height = (int) (width / mRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
