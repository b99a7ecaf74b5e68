package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新容器 (ultra-ptr 的经典样式), 页面里换上自己的 PullRefreshView 头部.
 */
public class MPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public MPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public MPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
