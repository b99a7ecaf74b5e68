/*
 * Shows one topic page. It reads a topic id from the launching intent and hands it to a presenter,
 * which fills the header with the lead, headline and cover, and a set of tabs, each a fragment in
 * a ViewPager linked to a TabLayout. Scrolling the app bar is tracked as expanded, intermediate or
 * collapsed. Entering collapsed fades the toolbar background in through one shared ValueAnimator,
 * copies the headline into the toolbar title and swaps to the dark back icon. Leaving it fades the
 * background out again. The same pixel threshold is also passed to the CollapsingToolbarLayout
 * after each layout.
 */
package com.sohu.auto.news.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.TopicDetailContract;
import com.sohu.auto.news.entity.TopicDetailModel;
import com.sohu.auto.news.presenter.TopicDetailPresenter;
import com.sohu.auto.news.repository.HomeRepository;
import com.sohu.auto.news.ui.fragment.TopicTabFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TopicNewsActivity extends BaseActivity implements TopicDetailContract.TopicDetailView {
    private ViewPager mViewPager;
    private String mTopicId;
    private TopicDetailContract.TopicPresenter mPresenter;
    private ImageView mCoverIv, mLeftIv;
    private TextView mDescTv, mTitleTv, mNameTv;
    private CollapsingToolbarLayout mToolbarLayout;
    private TabLayout mTab;
    private LinearLayout mDescriptionLl;
    private AppBarLayout mAppBar;
    private ValueAnimator mScrimAnimator;
    private int mScrimAlpha;
    private int mAppBarState;
    private Toolbar mToolbar;
    private int mHeightStatusBar;
    private int mScrimVisibleHeightTrigger;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    /**
     * Page titles and the page count come from the tab list, while pages come from a separate
     * fragment list indexed by the same position. Both lists must have the same length and order.
     */
    private static class TopicPageAdapter extends FragmentPagerAdapter {

        private List<TopicDetailModel.TopicTabModel> mTabModels;
        private List<BaseFragment> mFragments;

        public TopicPageAdapter(List<TopicDetailModel.TopicTabModel> tabModels, List<BaseFragment> fragments, FragmentManager fm) {
            super(fm);
            mTabModels = tabModels;
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null tab list gives an empty pager rather than an exception.
            return mTabModels == null ? 0 : mTabModels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabModels.get(position).getName();
        }
    }

    /**
     * The "topicId" extra key must match the key read back in initViews.
     */
    public static Intent getTopicIntent(Context context, String topicId) {
        Intent intent = new Intent(context, TopicNewsActivity.class);
        intent.putExtra("topicId", topicId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_news;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mCoverIv = (ImageView) findViewById(R.id.iv_cover);
        mTab = (TabLayout) findViewById(R.id.tl_topic);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLeftIv = (ImageView) findViewById(R.id.iv_default_left);
        mToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        mDescriptionLl = (LinearLayout) findViewById(R.id.ll_description);
        mDescTv = (TextView) findViewById(R.id.tv_description);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        // initEvents uses mLeftIv, mAppBar, mToolbarLayout and mToolbar, so it must run only after
        // every findViewById above. The tabs stay hidden until showTabDetail.
        initEvents();
        hideTabDetail();
        mTopicId = getIntent().getStringExtra("topicId");
        // The presenter is built and started last, so every view and listener is already in place
        // when it runs.
        mPresenter = new TopicDetailPresenter(this, HomeRepository.getInstance(this), mTopicId);
        mPresenter.start();
    }

    private void initEvents() {
        mHeightStatusBar = getStatusBarHeight(this);
        mLeftIv.setOnClickListener(v -> finish());

        // 打开AppBar的绝对值（单位是像素）
        mScrimVisibleHeightTrigger = DeviceInfo.dip2px(TopicNewsActivity.this, 220) - mHeightStatusBar - DeviceInfo.dip2px(TopicNewsActivity.this, 48);

        // 初始化appBar的状态
        mAppBarState = COLLAPSING_STATE_INTERMEDIATE;
        // Maps the current offset to one of the three states. Example: at density 3 with a 75px
        // status bar, the threshold is 660 - 75 - 144 = 441. An offset of -500 is collapsed, -200
        // is intermediate and 0 is expanded.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) { // 完全打开
                    // Each branch checks the stored state first, so icon swaps and fades run once
                    // per transition rather than on every scrolled pixel.
                    if (mAppBarState != COLLAPSING_STATE_EXPANDED) {
                        mAppBarState = COLLAPSING_STATE_EXPANDED;
                        mNameTv.setText("");
                        animateScrim(0);

                        mLeftIv.setImageResource(R.drawable.v_system_back_w);
                    }
                } else if (Math.abs(verticalOffset) > mScrimVisibleHeightTrigger) { // 给定临界值合拢
                    if (mAppBarState != COLLAPSING_STATE_COLLAPSED) {
                        // The headline is copied only if showTopDetail has already set it;
                        // otherwise the toolbar title is blanked.
                        if (!TextUtils.isEmpty(mTitleTv.getText().toString())) {
                            mNameTv.setText(mTitleTv.getText());
                        } else {
                            mNameTv.setText("");
                        }
                        animateScrim(255);
                        mAppBarState = COLLAPSING_STATE_COLLAPSED;

                        mLeftIv.setImageResource(R.drawable.v_system_back_b);
                    }
                } else { // 到达中间
                    if (mAppBarState != COLLAPSING_STATE_INTERMEDIATE) {
                        // The title needs clearing only when coming from collapsed, because the
                        // expanded branch already left it empty.
                        if (mAppBarState == COLLAPSING_STATE_COLLAPSED) {
                            mNameTv.setText("");
                        }
                        animateScrim(0);

                        mLeftIv.setImageResource(R.drawable.v_system_back_w);
                        mAppBarState = COLLAPSING_STATE_INTERMEDIATE;
                    }
                }
            }
        });

        // One animator serves every transition. Its duration matches the collapsing layout's own
        // scrim animation.
        mScrimAnimator = new ValueAnimator();
        mScrimAnimator.setDuration(mToolbarLayout.getScrimAnimationDuration());
        mScrimAnimator.setInterpolator(new FastOutLinearInInterpolator());
        mScrimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // mScrimAlpha keeps the last animated value so the next fade starts from it. The
                // toolbar must have a background drawable, or setAlpha fails.
                mScrimAlpha = (Integer) animation.getAnimatedValue();
                mToolbar.getBackground().setAlpha(mScrimAlpha);
            }

        });
    }

    /**
     * Cancelling first lets a reversal start mid-fade. Example: at alpha 120 while fading to 255,
     * expanding again animates 120 to 0 instead of jumping.
     */
    private void animateScrim(int targetAlpha) {
        if (mScrimAnimator.isRunning()) {
            mScrimAnimator.cancel();
        }
        mScrimAnimator.setIntValues(mScrimAlpha, targetAlpha);
        mScrimAnimator.start();
    }

    /**
     * Starts from a 25dp fallback, then reads the platform's internal status_bar_height dimen id
     * by reflection. Any exception along the way keeps the fallback.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = DeviceInfo.dip2px(context, 25);
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
        }
        return statusBarHeight;
    }

    /**
     * These state values are instance constants. Only their distinctness matters to the offset
     * listener.
     */
    private final int COLLAPSING_STATE_EXPANDED = 1;
    private final int COLLAPSING_STATE_COLLAPSED = 2;
    private final int COLLAPSING_STATE_INTERMEDIATE = 3;

    @Override
    protected void onStart() {
        super.onStart();
        // Re-posts the trigger on every start, so it is recomputed after the layout is measured
        // again.
        updateScrimVisibleHeightTrigger();
    }

    @Override
    public void setPresenter(TopicDetailContract.TopicPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Header text and cover can change the collapsing layout's height, so the trigger is
     * recomputed after filling them.
     */
    @Override
    public void showTopDetail(TopicDetailModel detailModel) {
        mDescTv.setText(detailModel.getLead());
        mTitleTv.setText(detailModel.getHeadline());
        ImageLoadUtils.load(this, detailModel.getCover(), mCoverIv);
        updateScrimVisibleHeightTrigger();
    }

    private void updateScrimVisibleHeightTrigger() {
        // Posting defers the work until after layout, so getHeight returns a measured size. The
        // layout's trigger is a remaining visible height, so the offset threshold is subtracted
        // from the full height. Example: 660 - 441 leaves 219 visible pixels.
        mToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                mToolbarLayout.setScrimVisibleHeightTrigger(mToolbarLayout.getHeight() - mScrimVisibleHeightTrigger);
            }
        });
    }

    @Override
    public void showTabDetail(List<TopicDetailModel.TopicTabModel> group_list) {
        mViewPager.setVisibility(View.VISIBLE);
        mTab.setVisibility(View.VISIBLE);
        // Each call rebuilds the fragment list and sets a fresh adapter, so tabs are replaced
        // rather than appended.
        mFragments.clear();
        for (int i = 0; i < group_list.size(); i++) {
            mFragments.add(TopicTabFragment.newInstance(group_list.get(i)));
        }
        // The offscreen limit is set to the fragment count, so every tab page stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // mFragments was just built from group_list, which keeps the adapter's two lists the same
        // length.
        mViewPager.setAdapter(new TopicPageAdapter(group_list, mFragments, getSupportFragmentManager()));
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void hideTabDetail() {
        mViewPager.setVisibility(View.GONE);
        mTab.setVisibility(View.GONE);
    }

}
