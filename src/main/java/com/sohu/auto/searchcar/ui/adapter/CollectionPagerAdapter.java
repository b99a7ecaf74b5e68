/*
 * Feeds a fixed list of fragments and a parallel list of titles to a FragmentPagerAdapter; the
 * page count comes from the fragment list alone.
 */
package com.sohu.auto.searchcar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages with titles: page i is fragments[i], its title titles[i]
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;

    public CollectionPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages, so getItem is never asked for a page.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be null or shorter than the fragment list; those pages get a null
        // title instead of an exception.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
