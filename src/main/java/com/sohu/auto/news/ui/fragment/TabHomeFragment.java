/*
 * Builds the home screen's tabbed feed. On view setup it reads the tab list from
 * DynamicTabManager, attaches a page fragment to each model according to its type, and hands the
 * list to a pager adapter that the tab layout drives. Tab changes go to setTabClickEvent, which
 * records analytics events or posts EventBus events for certain positions. When a
 * MainTabVisibleEvent is delivered, the tab bar is hidden or shown and the pager switches into or
 * out of full-screen mode.
 */
package com.sohu.auto.news.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.event.FragmentVisibleChangeEvent;
import com.sohu.auto.base.event.MainTabVisibleEvent;
import com.sohu.auto.base.ui.LazyLoadBaseFragment;
import com.sohu.auto.base.widget.EffectTabLayout;
import com.sohu.auto.base.widget.VideoViewPager;
import com.sohu.auto.news.R;
import com.sohu.auto.news.entity.home.HomeTabModel;
import com.sohu.auto.news.utils.DynamicTabManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeFragment extends LazyLoadBaseFragment {
    private EffectTabLayout mTabLayout;
    private RelativeLayout mTabRl;
    private ImageView mSearchIv;
    private VideoViewPager mViewPager;
    private List<HomeTabModel> tabModels;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void onInitView() {
        mTabRl = (RelativeLayout) rootView.findViewById(R.id.rl_tab);
        mTabLayout = (EffectTabLayout) rootView.findViewById(R.id.home_tl);
        mSearchIv = (ImageView) rootView.findViewById(R.id.search_icon_iv);
        mViewPager = (VideoViewPager) rootView.findViewById(R.id.home_viewpager);
        // The adapter keeps this same list reference, so the fragments attached to the models
        // below are what the pager serves.
        tabModels = DynamicTabManager.getInstance().getTabs();
        // Each model must get its fragment before setAdapter, because getItem returns the stored
        // fragment rather than building one. TAB_PIC gets a picture feed, TAB_CIRCLE gets a
        // fragment resolved from a router path, and every other type gets a feed built from its
        // type and category id.
        for (HomeTabModel tabModel : tabModels) {
            if (tabModel.getType() == DynamicTabManager.TAB_PIC) {
                tabModel.setFragment(HomeFeedPicFragment.newInstance());
            } else if (tabModel.getType() == DynamicTabManager.TAB_CIRCLE) {
                tabModel.setFragment(RouterManager.getInstance().getFragment("/hybrid/rexxarFragment"));
            } else {
                tabModel.setFragment(HomeFeedFragment.newInstance(tabModel.getType(), tabModel.getCategoryId()));
            }
        }
        // The child fragment manager is used because the pages live inside this fragment.
        // FragmentPagerAdapter calls getItem only for positions it has not already added.
        mViewPager.setAdapter(new HomePageAdapter(tabModels, getChildFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
        // Only the tab index is passed on, so the reporting below follows the tab's position in
        // the list, not its type. Reordering the tabs from DynamicTabManager changes which tab
        // fires which event.
        mTabLayout.setOnTabChangeListener((tab, position) -> setTabClickEvent(position));
        mSearchIv.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Search");
            RouterManager.getInstance().startActivity("/searchCar/search");
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Positions 1 and any index above 9 fall through to default and report nothing. Positions 3
     * and 5 post MainTabVisibleEvent(true), which onTabVisibleEvent also handles, so the tab bar
     * comes back if an earlier page hid it.
     */
    private void setTabClickEvent(int position) {
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Home");
                break;
            case 2:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Video");
                break;
            case 3:
                EventBus.getDefault().post(new MainTabVisibleEvent(true));
                break;
            case 4:
                EventBus.getDefault().post(new FragmentVisibleChangeEvent("RexxarFragment", true));
                break;
            case 5:
                EventBus.getDefault().post(new MainTabVisibleEvent(true));
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_BuyCar");
                break;
            case 6:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_UseCar");
                break;
            case 7:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_NewEnergy");
                break;
            case 8:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Tech");
                break;
            case 9:
                MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_Culture");
                break;
            default:
                break;
        }
    }

    /**
     * A false event sets the tab bar to GONE and puts the pager in full-screen mode; a true event
     * restores both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabVisibleEvent(MainTabVisibleEvent event) {
        mTabRl.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        mViewPager.setFullScreen(!event.visible);
    }

    /**
     * Static, so it holds no reference to the enclosing fragment; it only reads the shared model
     * list.
     */
    private static class HomePageAdapter extends FragmentPagerAdapter {
        List<HomeTabModel> tabModels;

        public HomePageAdapter(List<HomeTabModel> tabModels, FragmentManager fm) {
            super(fm);
            this.tabModels = tabModels;
        }

        @Override
        public Fragment getItem(int position) {
            return tabModels.get(position).getFragment();
        }

        @Override
        public int getCount() {
            // A null list yields zero pages. getItem and getPageTitle assume a valid position in a
            // non-null list.
            return tabModels == null ? 0 : tabModels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabModels.get(position).getName();
        }
    }
}
