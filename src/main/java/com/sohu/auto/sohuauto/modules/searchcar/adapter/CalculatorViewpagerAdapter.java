/*
 * Serves both calculator tabs from one fragment class, passing each instance its payment type
 * based on the page position.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sohu.auto.sohuauto.modules.searchcar.fragments.CalculateCostFragment;

/**
 * The two pages of the purchase calculator: full payment (type 1) and loan (type 2)
 */
public class CalculatorViewpagerAdapter extends FragmentPagerAdapter {

    public CalculatorViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 gets type 1 and page 1 gets type 2.
        return CalculateCostFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is titled 全款 (full payment), and every other position is titled 贷款 (loan).
        return position == 0 ? "全款" : "贷款";
    }
}
