/*
 * Backs the three tabs of the car trim detail screen: summary, parameters and pictures. getItem
 * makes a new fragment for a tab, which FragmentPagerAdapter asks for only when the
 * FragmentManager holds none for that position. destroyItem is left empty, so fragments are not
 * detached when paged away.
 */
package com.sohu.auto.sohuauto.modules.searchcar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarDetailPicsFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarInfoDataFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarInfoSummaryFragment;

/**
 * [Description]：车款详情界面最上面的tab的fragmentPagerAdapter
 */
public class CarInfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * [Description]：构造函数，必须调用父类的对应构造函数
     * 
     * @param fm [参数说明]
     */
    public CarInfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * [Description]：
     * <p>
     * 返回所有的滑动的页面的总数
     * </p>
     * 
     * @return int
     */
    @Override
    public int getCount() {
        // 三个页面：综述、参数、图片
        return 3;
    }

    /**
     * [Description]：
     * <p>
     * 根据position决定选择哪个fragment
     * </p>
     * 
     * @param position
     * @return Fragment
     */
    @Override
    public Fragment getItem(final int position) {
        // getCount is 3, so the pager never asks for the default case.
        switch (position) {
        case 0:
            return new CarInfoSummaryFragment();
        case 1:
            return new CarInfoDataFragment();
        case 2:
            return CarDetailPicsFragment.newInstance(CarDetailPicsFragment.TYPE_CAR_INFO_ACTIVITY);
        default:
            // Positions outside 0 to 2 give null; the titles below give "".
            return null;
        }
    }

    /**
     * [Description]：
     * <p>
     * 显示某个界面选择的title
     * </p>
     * 
     * @param position
     * @return CharSequence
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
        case 0:
            return "综述";
        case 1:
            return "参数";
        case 2:
            return "图片";
        default:
            return "";
        }
    }

    // 不移除已创建的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}

}
