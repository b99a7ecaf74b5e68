package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh container (ultra-ptr classic style), with the page's own PullRefreshView header.
 */
public class MPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public MPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
