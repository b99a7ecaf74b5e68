package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Old-version widget name: the same as com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView, inherited from it.
 */
public class IphoneTreeView extends com.sohu.auto.sohuauto.widgets.iphonetreeview.IphoneTreeView {

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
