/*
 * ScrollView subclass that only declares the three standard constructors, each passed unchanged to
 * ScrollView, so scrolling and touch handling stay the parent's.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TestMyScrollView extends ScrollView {
    private boolean intercept = true;
    public TestMyScrollView(Context context) {
        super(context);
    }

    public TestMyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestMyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
