/*
 * Supplies a two-page ViewPager of CalculateCostFragment instances that share one trim id and
 * price. Page 0 creates calculation type 1 with title 全款. Page 1 creates type 2 with title 贷款.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sohu.auto.searchcar.ui.fragment.CalculateCostFragment;

public class CalculatorViewpagerAdapter extends FragmentPagerAdapter {

    private String mTrimId;
    private long mPrice;

    /**
     * With this constructor alone, the fragments receive a null trim id and a price of 0.
     */
    public CalculatorViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CalculatorViewpagerAdapter(FragmentManager fm, String trimId, long price) {
        this(fm);
        mTrimId = trimId;
        mPrice = price;

    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 and 1 leave this null; getCount limits the pager to those two
        // positions.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = CalculateCostFragment.newInstance(1, mTrimId, mPrice);
                break;
            case 1:
                fragment = CalculateCostFragment.newInstance(2, mTrimId, mPrice);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "全款";
                break;
            case 1:
                title = "贷款";
                break;
        }
        return title;
    }
}
