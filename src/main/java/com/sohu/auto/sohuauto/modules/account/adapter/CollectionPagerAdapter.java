package com.sohu.auto.sohuauto.modules.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的收藏的页: 车型, 资讯, 帖子, 依给出的顺序.
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public CollectionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
