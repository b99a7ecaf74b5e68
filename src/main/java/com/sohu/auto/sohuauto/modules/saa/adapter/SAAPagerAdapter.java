/*
 * Supplies a new fragment for each of the three forum home pages. FragmentPagerAdapter asks for a
 * page only when it holds no fragment for that position, so creating one per call does not pile up
 * copies.
 */
package com.sohu.auto.sohuauto.modules.saa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sohu.auto.sohuauto.modules.saa.ClassifyFragment;
import com.sohu.auto.sohuauto.modules.saa.EliteFragment;
import com.sohu.auto.sohuauto.modules.saa.HotTopicFragment;

/**
 * The three pages of the forum home: 0 hot posts, 1 elite, 2 categories.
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
            // With a count of 3, only position 2 reaches this branch.
            default:
                return new ClassifyFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
