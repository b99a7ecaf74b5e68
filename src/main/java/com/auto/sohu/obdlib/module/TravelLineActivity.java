/*
 * Builds the trip statistics screen. It shows the title bar's back button and attaches its click
 * through BaseActivity.setActionBack, then fills a ViewPager with one fragment per entry of
 * TITLES. Finally it links the TabLayout to the pager, so tab labels come from getPageTitle.
 * TITLES drives the page count, the tab labels and the fragment arguments, so adding an entry adds
 * a page.
 */
package com.auto.sohu.obdlib.module;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.fragment.TravelLineFragment;

/**
 * Trip statistics: three cards (last week, last month, last year), one TravelLineFragment each,
 * in a pager under tabs.
 */
public class TravelLineActivity extends BaseActivity {

    private static final String[] TITLES = {"近一周", "近一月", "近一年"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_line);
        View actionbar = findViewById(R.id.action_bar);
        // The button is made visible here because setActionBack only attaches a click listener and
        // does not change visibility.
        actionbar.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
        setActionBack(actionbar);
        ((TextView) actionbar.findViewById(R.id.actionbar_title)).setText("行程统计");

        ViewPager pager = (ViewPager) findViewById(R.id.vp_travel_line);
        // Keeping as many offscreen pages as there are titles (3) keeps every card alive once
        // created, so swiping back does not rebuild it.
        pager.setOffscreenPageLimit(TITLES.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // the cards are numbered from 1: 1 week, 2 month, 3 year
                return TravelLineFragment.newInstance(TITLES[position], position + 1);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_travel_line)).setupWithViewPager(pager);
    }
}
