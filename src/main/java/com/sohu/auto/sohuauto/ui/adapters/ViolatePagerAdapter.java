/*
 * Serves a fixed list of prebuilt views as pager pages, adding the view for a position to the
 * container on demand and removing it when the pager discards that page.
 */
package com.sohu.auto.sohuauto.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Violation card pages: each page is a ready-made car violation view.
 */
public class ViolatePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<View> mViews;

    public ViolatePagerAdapter(Context context, List<View> views) {
        mContext = context;
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view still attached to a parent would make addView throw, so it is detached from that
        // parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Lay out all pages again after the list changes
        return POSITION_NONE;
    }
}
