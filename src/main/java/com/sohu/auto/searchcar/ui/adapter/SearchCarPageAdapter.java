package com.sohu.auto.searchcar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 搜车首页的分页
 */
public class SearchCarPageAdapter extends CollectionPagerAdapter {

    public SearchCarPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
