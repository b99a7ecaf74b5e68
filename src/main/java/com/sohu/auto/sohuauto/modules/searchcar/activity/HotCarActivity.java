/*
 * Shows hot cars in tabs, one tab per car model type. It builds the back-and-title action bar and
 * fills a ViewPager from HotCarsTabLayoutAdapter. A scrollable TabLayout is then bound to that
 * pager, so each tab title comes from the adapter's page title.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.HotCarsTabLayoutAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class HotCarActivity extends BaseActivity {

    private ViewPager mViewPager;
    private HotCarsTabLayoutAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_car);
        init();
    }

    private void init(){
        View view = View.inflate(this, R.layout.actionbar_back_title, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(this, view);
        setActionBack(view);
        setActionTitle(view,"热门车");

        mViewPager = (ViewPager) findViewById(R.id.viewpager_hot_car_activity);
        // The adapter reads its model types and titles from resources in its constructor, so
        // getCount is already final here and can size the offscreen limit below.
        mAdapter = new HotCarsTabLayoutAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);

        // Keep all pages' ViewHierarchies
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout_hot_car_activity);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Rebuilds the tab list from the adapter's getPageTitle values after the pager binding.
        tabLayout.setTabsFromPagerAdapter(mAdapter);
    }
}
