package com.sohu.auto.sohuauto;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 旧版主界面各标签页的适配器.
 */
public class MainTabLayoutAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MainTabLayoutAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
