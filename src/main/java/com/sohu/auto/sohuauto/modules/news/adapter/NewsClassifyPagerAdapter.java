/*
 * Supplies the fragments and titles for a seven-tab news pager: getCount and getPageTitle read the
 * title array, and getItem builds the fragment for the same index, mostly NewsNewCarsFragment
 * instances that differ by NewsCategory. Because the count comes from the title array, adding a
 * tab means adding both a title and a matching getItem case.
 */
package com.sohu.auto.sohuauto.modules.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.news.NewsDiagramFragment;
import com.sohu.auto.sohuauto.modules.news.NewsFragment;
import com.sohu.auto.sohuauto.modules.news.NewsNewCarsFragment;
import com.sohu.auto.sohuauto.modules.news.entitys.NewsCategory;

public class NewsClassifyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i titles the fragment built by case i in getItem, so the order here and the switch
     * order must stay in step.
     */
    private String[] mTabTitle = new String[]{"推荐", "新车", "图解", "导购", "视频", "用车", "试驾"};

    public NewsClassifyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
     * case creates a new instance; any position past 6 throws.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new NewsFragment();
                break;
            case 1:
                fragment = NewsNewCarsFragment.newInstance(NewsCategory.NewCar,null);
                break;
            case 2:
                fragment = new NewsDiagramFragment();
                break;
            case 3:
                fragment = NewsNewCarsFragment.newInstance(NewsCategory.Guide,null);
                break;
            case 4:
                // The video tab is the only case that passes 0 rather than null as the second
                // argument.
                fragment = NewsNewCarsFragment.newInstance(NewsCategory.Video,0);
                break;
            case 5:
                fragment = NewsNewCarsFragment.newInstance(NewsCategory.CarService,null);
                break;
            case 6:
                fragment = NewsNewCarsFragment.newInstance(NewsCategory.Drive,null);
                break;
            default:
                throw new RuntimeException("no support case");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle[position];
    }
}
