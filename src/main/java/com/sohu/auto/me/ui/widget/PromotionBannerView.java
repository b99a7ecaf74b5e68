/*
 * A banner carousel: a LoopViewPager with a row of indicator dots, both inflated from one layout.
 * setBanners fills the adapter, rebuilds the dots and attaches the adapter to the pager. This view
 * listens to its own pager, and each page selection redraws the dots through selectIndicator. The
 * whole view is hidden when there are no banners to show.
 */
package com.sohu.auto.me.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.utils.DensityUtil;
import com.sohu.auto.base.widget.loopviewpager.LoopViewPager;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.BannerModel;

import com.sohu.auto.me.ui.adapter.BannerAdapter;

import java.util.List;

/**
 * 广告位
 */
public class PromotionBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private LoopViewPager bannerPager;
    private LinearLayout dotContainer;

    public PromotionBannerView(Context context) {
        this(context, null);
    }

    public PromotionBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.banner_promotion, this);
        bannerPager = (LoopViewPager) findViewById(R.id.lvp_banner);
        dotContainer = (LinearLayout) findViewById(R.id.ll_dot_container);

        // Registers this view as the listener so that onPageSelected can move the highlighted dot.
        bannerPager.addOnPageChangeListener(this);
    }

    public void setLoopViewPagerLifeCycle(int lifeCycle) {
        bannerPager.setLifeCycle(lifeCycle);
    }

    public void setBanners(PagerAdapter adapter, List<BannerModel> bannerList) {
        // A null or empty list hides the banner and returns early, so the current adapter and dots
        // stay as they were.
        if (bannerList == null || bannerList.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Data, dots, offscreen limit and page margin are set only for a BannerAdapter, and all
        // before setAdapter, so the pager reads the filled count.
        if (adapter instanceof BannerAdapter) {
            ((BannerAdapter) adapter).setData(bannerList);
            // banners > 1
            createDots(adapter.getCount() == 1 ? 0 : adapter.getCount());
            // Keeps every page and one more alive off screen; with 3 banners the limit is 4. The
            // next line adds a 10 dp gap between neighbouring pages, converted to pixels.
            bannerPager.setOffscreenPageLimit(adapter.getCount() + 1);
            bannerPager.setPageMargin(DensityUtil.dip2px(BaseApplication.getBaseApplication(), 10));
        }
        bannerPager.setAdapter(adapter);
    }

    private void createDots(int pageCount) {
        // Old dots are cleared first so repeated setBanners calls do not stack them. One dot
        // layout is then inflated per page, and a single banner gets none because the caller
        // passes 0.
        dotContainer.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_promotion_indicator_dot,
                    dotContainer, true);
        }
    }

    private void selectIndicator(int position) {
        int pageCount = bannerPager.getAdapter().getCount();
        // For each page index, the dot at position shows its selected marker and all other dots
        // show the plain one; for position 2 of 4, dot 2 shows v_indicator_select and dots 0, 1
        // and 3 show v_indicator.
        for (int i = 0; i < pageCount; i++) {
            dotContainer.getChildAt(i).findViewById(R.id.v_indicator_select)
                    .setVisibility(i == position ? View.VISIBLE : View.GONE);
            dotContainer.getChildAt(i).findViewById(R.id.v_indicator)
                    .setVisibility(i == position ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Left empty, like onPageScrollStateChanged, because only page selection affects the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
