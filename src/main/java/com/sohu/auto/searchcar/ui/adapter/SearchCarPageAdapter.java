/*
 * Narrows CollectionPagerAdapter's constructor to a plain List<Fragment> and adds no behaviour.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the car search home page
 */
public class SearchCarPageAdapter extends CollectionPagerAdapter {

    public SearchCarPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
