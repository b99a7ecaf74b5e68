/*
 * Builds one TextView tab per adapter page in a horizontal strip and keeps their styling in step
 * with a ViewPager. A tap moves the pager, and the pager's onPageSelected then restyles every tab
 * and scrolls the strip toward the selected one. setViewPager must follow setting the adapter. The
 * tabs are a snapshot: later adapter changes do not rebuild them.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab bar linked with a ViewPager: tab texts come from the adapter's getPageTitle; the selected tab is enlarged, bold and coloured.
 * Tapping a tab switches the page and calls OnTabChangeListener.
 */
public class EffectTabLayout extends HorizontalScrollView {

    public interface OnTabChangeListener {
        void onTabChange(View tab, int position);
    }

    private static final float NORMAL_SIZE = 15;
    private static final float SELECTED_SIZE = 18;

    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private OnTabChangeListener mListener;

    public EffectTabLayout(Context context) {
        this(context, null);
    }

    public EffectTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least the view's width when the tabs are narrower
        // than it.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clearing the strip allows setViewPager to run again. Each call still adds one more page
        // listener to the pager.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp of side padding converted to pixels for the current density, for example 36 px at
        // density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                // The tap does not restyle the tabs itself; setCurrentItem triggers
                // onPageSelected, which calls select. Tapping the tab already showing still
                // reaches the listener.
                mViewPager.setCurrentItem(position);
                if (mListener != null) {
                    mListener.onTabChange(v, position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the starting page, since onPageSelected does not fire for the page already
        // showing.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? SELECTED_SIZE : NORMAL_SIZE);
            tab.setTextColor(Color.parseColor(selected ? "#FF222222" : "#FF888888"));
            tab.getPaint().setFakeBoldText(selected);
        }
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the view's centre, clamped at 0. Example: tab left
            // 600, tab width 100, view width 400 gives 600 - 150 = 450. The right end is limited
            // by the scroll view's own range.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }
}
