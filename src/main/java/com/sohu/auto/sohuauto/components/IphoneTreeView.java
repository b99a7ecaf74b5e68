package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版控件名: 同 com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView, 由其继承而来.
 */
public class IphoneTreeView extends com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView {

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
