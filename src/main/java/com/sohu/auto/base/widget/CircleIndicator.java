package com.sohu.auto.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆点页码指示 (me.relex.circleindicator 的 CircleIndicator)
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
