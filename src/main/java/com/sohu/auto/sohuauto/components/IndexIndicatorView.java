package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版控件名: 同 com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView, 由其继承而来.
 */
public class IndexIndicatorView extends com.sohu.auto.sohuauto.widgets.iphonetreeview.IndexIndicatorView {

    public IndexIndicatorView(Context context) {
        super(context);
    }

    public IndexIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
