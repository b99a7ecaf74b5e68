/*
 * Backs a pager with three fixed pages in order: a summary fragment, a parameter data fragment,
 * and a picture fragment created for the car info screen, each titled by getPageTitle.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarDetailPicsFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarInfoDataFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarInfoSummaryFragment;

public class CarInfoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Constructor of <code>FragmentPagerAdapter</code> that will hold each
     * fragment.
     */
    public CarInfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at three, which keeps getItem and getPageTitle within the positions they handle.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CarInfoSummaryFragment();
                break;
            case 1:
                fragment = new CarInfoDataFragment();
                break;
            case 2:
                fragment = CarDetailPicsFragment.newInstance(CarDetailPicsFragment.TYPE_CAR_INFO_ACTIVITY);
                break;
            // Positions outside 0 to 2 yield null; getCount keeps the pager from asking for them.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a case return an empty title.
        String strTitle = "";
        switch (position) {
            case 0:
                strTitle = "综述";
                break;
            case 1:
                strTitle = "参数";
                break;
            case 2:
                strTitle = "图片";
                break;
        }
        return strTitle;
    }

    /**
     * Left empty without calling super, so a page's fragment stays attached when the pager moves
     * away from it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
