/*
 * Banner carousel with a LoopViewPager, a row of indicator dots and a title line. setAdapter takes
 * the pages and their BannerModel list and builds one dot per page. On each page selection the
 * view highlights that page's dot and shows its title. Page positions are used directly as indexes
 * into both the dot row and the list, so the list must line up with the adapter's pages.
 */
package com.sohu.auto.news.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.widget.loopviewpager.LoopViewPager;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.BannerModel;

import java.util.List;

public class HomeBannerView extends FrameLayout implements ViewPager.OnPageChangeListener{
    private LoopViewPager mLoopViewPager;
    private LinearLayout mDotContainerLl;
    private TextView mTitleTv;
    /**
     * Read only by movePositionX, indexed by page position.
     */
    private List<BannerModel> mBanners;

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
        mDotContainerLl = (LinearLayout) findViewById(R.id.container_ll);
        mTitleTv = ((TextView) findViewById(R.id.title_tv));
        mLoopViewPager.addOnPageChangeListener(this);
    }

    /**
     * Forwards the lifecycle value to the LoopViewPager unchanged.
     */
    public void setLoopViewPagerLifeCycle(int type){
        mLoopViewPager.setLifeCycle(type);
    }

    /**
     * An empty adapter hides the view. The dots are built before the adapter is attached, so they
     * exist when selection callbacks arrive. The offscreen limit equals the page count, so every
     * page stays alive.
     */
    public void setAdapter(PagerAdapter adapter,List<BannerModel> list) {
        if (adapter.getCount() < 1) {
            this.setVisibility(GONE);
        }
        mBanners = list;
        generateDot(adapter.getCount());
        mLoopViewPager.setOffscreenPageLimit(adapter.getCount());
        mLoopViewPager.setAdapter(adapter);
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

    /**
     * Gives the selected dot one drawable and every other dot the other, for each index up to the
     * adapter's count, so the dot row needs at least that many children.
     */
    private void movePositionX(int position) {

        for (int i = 0; i < mLoopViewPager.getAdapter().getCount(); i++) {
            if (i == position)
                mDotContainerLl.getChildAt(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_dot_indicator));
            else
                mDotContainerLl.getChildAt(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_dot_indicator_unselect));
        }
        // A null list, a null entry or an empty title clears the label. position must be a valid
        // index into mBanners, since List.get is called without a bounds check.
        if (mBanners != null && mBanners.get(position) != null && !TextUtils.isEmpty(mBanners.get(position).getTitle())) {
            mTitleTv.setText(mBanners.get(position).getTitle());
        } else {
            mTitleTv.setText("");
        }


    }

    /**
     * Clears the old dots, then inflates one dot per page straight into the container, attached
     * because attachToRoot is true.
     */
    private void generateDot(int number) {
        mDotContainerLl.removeAllViews();

        for (int i = 0; i < number; i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_indicator_dot, mDotContainerLl, true);
        }


    }
}
