/*
 * Subclass of the library's dot indicator that only passes its two constructors through. This lets
 * it be declared in layouts under this package.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Dot page indicator (CircleIndicator of me.relex.circleindicator)
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
