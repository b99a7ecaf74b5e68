package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sohu.auto.sohuauto.modules.saa.ClassifyFragment;
import com.sohu.auto.sohuauto.modules.saa.EliteFragment;
import com.sohu.auto.sohuauto.modules.saa.HotTopicFragment;

/**
 * 论坛首页的三页: 0 热帖, 1 精华, 2 分类.
 */
public class SAAPagerAdapter extends FragmentPagerAdapter {

    public SAAPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HotTopicFragment();
            case 1:
                return new EliteFragment();
            default:
                return new ClassifyFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
