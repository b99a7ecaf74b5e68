/*
 * Fragment that reports page views to MobclickAgent, pairing each onPageStart with one onPageEnd
 * under the class's simple name. umengCountStatus tracks INIT (never started), START (page open)
 * and END (page closed). Lifecycle callbacks and ViewPager visibility hints move it between these
 * states, so a page inside a ViewPager is counted only while it is the page being shown.
 */
package com.sohu.auto.sohuauto.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.support.v4.app.FragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

public class UmengStatisticFragment extends BaseFragment {
	/**
	 * setUserVisibleHint can arrive before onCreate, and this flag makes those early calls do
	 * nothing. onResume then picks up the initial visible state.
	 */
	protected Boolean isCreated = false;
	protected int umengCountStatus;
	protected final int UMENG_COUNT_INIT = 0,UMENG_COUNT_START = 1,UMENG_COUNT_END=2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
		umengCountStatus = UMENG_COUNT_INIT;
	}

	/**
	 * Subclasses must assign this. When it is set, its parent must be a ViewPager with a
	 * FragmentPagerAdapter, since onResume casts to both.
	 */
	protected View view;
	@Override
	public void onResume() {
		super.onResume();
		if (umengCountStatus == UMENG_COUNT_INIT && getUserVisibleHint()) {
			umengCountStatus = UMENG_COUNT_START;
			MobclickAgent.onPageStart(getClass().getSimpleName());
		}
		// After a pause, counting restarts only if the pager's current page is of this class. The
		// check compares classes, not instances.
		if (umengCountStatus ==UMENG_COUNT_END && view != null) {
			ViewPager mViewPager = (ViewPager) view.getParent();
			int currentPosition = mViewPager.getCurrentItem();
			Fragment mfragment = ((FragmentPagerAdapter)mViewPager.getAdapter() ).getItem(currentPosition);
			if (getClass().isInstance( mfragment) ) {
				umengCountStatus = UMENG_COUNT_START;
				MobclickAgent.onPageStart(getClass().getSimpleName());
			}			
		}
	}



	@Override
	public void onPause() {
		// The page is ended before super.onPause runs, and only if it was started.
		if(umengCountStatus== UMENG_COUNT_START){
			MobclickAgent.onPageEnd(getClass().getSimpleName());
			umengCountStatus = UMENG_COUNT_END;
		}
		
		
		super.onPause();
	}

	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
			if (isCreated) {
				// Becoming visible from INIT or END starts the page, and becoming hidden while in
				// START ends it. All other combinations are ignored, which prevents a double start
				// or a double end.
				if (isVisibleToUser && ( umengCountStatus == UMENG_COUNT_INIT || umengCountStatus == UMENG_COUNT_END) ) {
					//umeng 统计pv
					MobclickAgent.onPageStart(getClass().getSimpleName());
					umengCountStatus = UMENG_COUNT_START;
				}else if(!isVisibleToUser && umengCountStatus == UMENG_COUNT_START){
					umengCountStatus = UMENG_COUNT_END ;
					MobclickAgent.onPageEnd(getClass().getSimpleName());
				}
			}

	}
}
