/*
 * Feeds a ViewPager with seven car detail tabs. mTabTitle supplies both the tab count and each
 * title, and getItem builds a fresh fragment for the matching index.
 */
package com.sohu.auto.sohuauto.modules.cardetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarDetailDataFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailNewsFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.CarDetailPicsFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailPraiseFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailSecondhandFragment;
import com.sohu.auto.sohuauto.modules.cardetail.CarDetailSummaryFragment;
import com.sohu.auto.sohuauto.modules.saa.CarForumActivityFragment;

public class CarDetailTabLayoutAdapter extends FragmentPagerAdapter {
	
	/**
	 * The order must match the switch in getItem, since index i gives both the title and the
	 * fragment.
	 */
	private String[] mTabTitle = {"综述", "参数", "图片", "口碑", "二手车", "文章", "论坛"};
	
	public CarDetailTabLayoutAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment mFragment = null;
		switch (position) {
		case 0:
			mFragment = new CarDetailSummaryFragment();
			break;
		case 1:
			mFragment = new CarDetailDataFragment();
			break;
		case 2:
			mFragment = CarDetailPicsFragment.newInstance(CarDetailPicsFragment.TYPE_CAR_DETAIL_ACTIVITY);
			break;
		case 3:
			mFragment = CarDetailPraiseFragment.newInstance(false);
			break;
		case 4:
			mFragment = new CarDetailSecondhandFragment();
			break;
		case 5:
			mFragment = new CarDetailNewsFragment();
			break;
		case 6:
			mFragment = CarForumActivityFragment.newInstance(1);
			break;
		}
		
		return mFragment;
	}

	@Override
	public int getCount() {
		return mTabTitle.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return mTabTitle[position];
	}
	
	/**
	 * Empty override: FragmentPagerAdapter's default implementation detaches a fragment when its
	 * page leaves the retained range, so here pages stay attached with their views.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
