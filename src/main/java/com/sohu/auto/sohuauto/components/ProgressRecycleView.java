/*
 * RecyclerView subclass that adds no behaviour; its single constructor passes the Context straight
 * to RecyclerView.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 有进度的recycle view
 */
public class ProgressRecycleView extends RecyclerView {


    public ProgressRecycleView(Context context) {
        super(context);
    }
}
