/*
 * Shows a special topic under a collapsing header. It reads topicId from the Intent and asks a
 * SpecialTopicPresenter to load it; results come back through the View callbacks, which fill the
 * header and build one pager page per tab. An AppBarLayout offset listener tracks three header
 * states. On each change of state it fades the toolbar background through a shared ValueAnimator,
 * swaps the back icon, and sets or clears the toolbar title. The collapsing toolbar's scrim
 * trigger height is recomputed after layout each time the activity starts and when topic detail
 * arrives.
 */
package com.sohu.auto.news.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import com.sohu.auto.base.utils.DensityUtil;
import com.sohu.auto.base.utils.ImageLoader;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.SpecialTopicDetailModel;

import com.sohu.auto.news.contract.SpecialTopicContract;

import com.sohu.auto.news.presenter.SpecialTopicPresenter;

import com.sohu.auto.news.repository.SpecialTopicRepository;

import com.sohu.auto.news.ui.fragment.SpecialTopicNewsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SpecialTopicNewsActivity extends BaseActivity implements SpecialTopicContract.View {

    private String topicId;

    private ViewPager viewPager;
    private ImageView coverImage;
    private TextView titleView;
    private TextView descriptionView;
    private TabLayout tabLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView toolbarTitleView;
    private LinearLayout descriptionLayout;

    private ValueAnimator scrimAnimator;
    /**
     * The current toolbar background alpha, from 0 to 255. Each new fade starts from here, so a
     * fade cut off halfway continues from where it stopped.
     */
    private int scrimAlpha;
    /**
     * The scroll distance in pixels at which the header counts as collapsed. It also yields the
     * scrim trigger height in updateScrimTrigger.
     */
    private int scrimTriggerOffset;
    private int statusBarHeight;
    /**
     * Header state: 1 is fully expanded, 2 is scrolled past scrimTriggerOffset, and 3 is anywhere
     * in between. initEvents starts it at 3.
     */
    private int barState;

    private SpecialTopicContract.Presenter presenter;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private final int TAB_FIRST = 1;
    private final int TAB_SECOND = 2;
    private final int TAB_THIRD = 3;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((SpecialTopicContract.Presenter) presenter);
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
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        tabLayout = (TabLayout) findViewById(R.id.tl_topic);
        toolbarTitleView = (TextView) findViewById(R.id.tv_name);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.iv_default_left);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        titleView = (TextView) findViewById(R.id.tv_title);
        initEvents();
        // The pager and tabs stay hidden until showTabs receives data.
        showEmptyState();
        // Read straight from the Intent rather than through routing injection; it is null if the
        // extra is missing.
        topicId = getIntent().getStringExtra("topicId");
        presenter = new SpecialTopicPresenter(this, SpecialTopicRepository.getInstance(this), topicId);

        // Loading starts only after the views and listeners are ready, because results arrive
        // through showTopicDetail and showTabs.
        presenter.loadData();
    }

    private void initEvents() {
        statusBarHeight = getStatusBarHeight(this);
        backButton.setOnClickListener(view -> finish());
        // For example, at 3 pixels per dp with the 25dp fallback status bar, this gives 660 - 75 -
        // 144 = 441 pixels of scroll before the header counts as collapsed.
        scrimTriggerOffset = DensityUtil.dip2px(this, 220.0F)
                - statusBarHeight
                - DensityUtil.dip2px(this, 48.0F);
        barState = 3;


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and becomes more negative as the header
                // scrolls up, hence Math.abs below. Each branch acts only when barState changes,
                // so steady scrolling does not restart the animation on every pixel.
                if (verticalOffset == 0) {
                    if (barState != 1) {
                        barState = 1;
                        toolbarTitleView.setText("");
                        animateScrimAlpha(0);
                        backButton.setImageResource(R.drawable.v_system_back_w);
                    }

                } else if (Math.abs(verticalOffset) > scrimTriggerOffset) {
                    if (barState != 2) {
                        // Copies the headline only once one has loaded, so collapsing before data
                        // arrives leaves the toolbar title blank.
                        if (!TextUtils.isEmpty(titleView.getText().toString())) {
                            toolbarTitleView.setText(titleView.getText());
                        } else {
                            toolbarTitleView.setText("");
                        }
                        animateScrimAlpha(255);
                        barState = 2;
                        backButton.setImageResource(R.drawable.v_system_back_b);
                    }

                } else {
                    if (barState != 3) {
                        // The title is cleared only when leaving the collapsed state; coming from
                        // expanded, it is already blank.
                        if (barState == 2) {
                            toolbarTitleView.setText("");
                        }
                        animateScrimAlpha(0);
                        backButton.setImageResource(R.drawable.v_system_back_w);
                        barState = 3;
                    }
                }

            }

        });

        scrimAnimator = new ValueAnimator();
        // Uses the collapsing toolbar's own scrim duration, so both fades run for the same time.
        scrimAnimator.setDuration(collapsingToolbar.getScrimAnimationDuration());
        scrimAnimator.setInterpolator(new FastOutLinearInInterpolator());
        scrimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scrimAlpha = (int) valueAnimator.getAnimatedValue();
                // The toolbar must have a background drawable, because the alpha is set on that
                // drawable directly.
                toolbar.getBackground().setAlpha(scrimAlpha);
            }
        });
    }

    private void animateScrimAlpha(int alpha) {

        // Cancelling first lets a reversal start at once from the current scrimAlpha instead of
        // waiting for the earlier fade to end.
        if (scrimAnimator.isRunning()) {
            scrimAnimator.cancel();
        }

        scrimAnimator.setIntValues(scrimAlpha, alpha);
        scrimAnimator.start();
    }

    public static int getStatusBarHeight(Context context) {
        // Starts from 25dp in pixels and keeps that value if any step of the reflective lookup
        // throws.
        int result = DensityUtil.dip2px(context, 25.0F);
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection, then
            // resolves it to pixels through the app's resources.
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            // keep the 25dp fallback
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputes the trigger each time the activity becomes visible, so it uses the header
        // height at that moment.
        updateScrimTrigger();
    }


    public void bindPresenter(SpecialTopicContract.Presenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showTopicDetail(SpecialTopicDetailModel model) {
        descriptionView.setText(model.getLead());
        titleView.setText(model.getHeadline());

        ImageLoader.loadImage(this, model.getCover(), coverImage);
        // Recomputed after binding, so the trigger uses the header height as measured with the new
        // content.
        updateScrimTrigger();

    }

    private void updateScrimTrigger() {
        // Posting defers the read until after layout, when getHeight returns the measured height
        // rather than 0. With a height of 660 and an offset of 441, the trigger becomes 219
        // pixels.
        collapsingToolbar.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbar.setScrimVisibleHeightTrigger(
                        collapsingToolbar.getHeight() - scrimTriggerOffset);


            }
        });

    }

    @Override
    public void showTabs(List<SpecialTopicDetailModel.TopicTabModel> list) {
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // The adapter receives this same list, so it is cleared and refilled in place, and each
        // call builds a fresh adapter. The list argument must not be null.
        fragments.clear();
        for (int i = 0; i < list.size(); i++) {
            fragments.add(SpecialTopicNewsFragment.newInstance(list.get(i)));
        }

        // Keeps every tab page alive instead of recreating pages on swipe. ViewPager raises values
        // below 1 to 1, so an empty list still yields 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TopicPagerAdapter(list, fragments, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showEmptyState() {
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }


    /**
     * A static class, so it holds no reference to the activity. getItem and getCount assume
     * fragments and topicTabs are the same length, which holds because showTabs creates one
     * fragment per tab.
     */
    private static class TopicPagerAdapter extends FragmentPagerAdapter {
        private List<SpecialTopicDetailModel.TopicTabModel> topicTabs;
        private List<BaseFragment> fragments;

        public TopicPagerAdapter(List<SpecialTopicDetailModel.TopicTabModel> tabs, List<BaseFragment> pageFragments, FragmentManager
                fm) {
            super(fm);
            this.topicTabs = tabs;
            this.fragments = pageFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null tab list yields zero pages.
            return topicTabs == null ? 0 : topicTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return topicTabs.get(position).getName();
        }
    }

}
