/*
 * Shows a looping image pager with an indicator bar that slides to mark the selected page.
 * setAdapter sizes the indicator to one page's share of the screen width. The view listens to its
 * own pager, so each page selection animates the indicator to that slot. setScreenWidth must
 * therefore be called before setAdapter.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.widgets.loopviewpager.LoopViewPager;

public class HomeBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    LoopViewPager mLoopViewPager;
    RelativeLayout rlIndicatorContainer;
    ImageView ivIndicator;

    int mScreenWidth = 0;
    /**
     * Width of one indicator slot in pixels and the step per page; it stays 0 until an adapter
     * with more than one page is set.
     */
    int mMoveDistance = 0;

    public HomeBannerView(Context context) {
        super(context);
        init(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.banner_news, this);
        mLoopViewPager = (LoopViewPager) findViewById(R.id.vp_banner_view_pager);
        rlIndicatorContainer = (RelativeLayout) findViewById(R.id.rl_banner_indicator_container);
        ivIndicator = (ImageView) findViewById(R.id.iv_banner_indicator);
        mLoopViewPager.addOnPageChangeListener(this);
    }

    public void setLoopViewPagerLifeCycle(int lifeCycle){
        mLoopViewPager.setLifeCycle(lifeCycle);
    }

    public void setScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public void setAdapter(PagerAdapter mAdapter) {
        // One page or fewer hides the indicator, which also keeps the division below from dividing
        // by zero.
        if (mAdapter.getCount() > 1) {
            rlIndicatorContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivIndicator
                    .getLayoutParams();
            // For example a 1080 px screen and 4 pages give a 270 px indicator; if setScreenWidth
            // was never called the width is 0.
            lp.width = mScreenWidth / mAdapter.getCount();
            ivIndicator.setLayoutParams(lp);
            mMoveDistance = lp.width;
        } else {
            rlIndicatorContainer.setVisibility(View.GONE);
        }
        mLoopViewPager.setAdapter(mAdapter);
    }

    private void movePositionX(int toPosition) {
        float curTranslationX = ivIndicator.getTranslationX();
        // The target is absolute, not relative: page 2 with a 270 px step goes to 540 px,
        // animating from the indicator's current offset over 500 ms.
        float toPositionX = mMoveDistance * toPosition;

        ObjectAnimator animator = ObjectAnimator.ofFloat(ivIndicator, "translationX",
                curTranslationX,
                toPositionX);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        movePositionX(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
