/*
 * Base for the search-car fragments. It keeps the application object, cast to AutoApp, from
 * onCreate on, and it offers helpers that wire up an action-bar back button and title inside a
 * given view.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.sohuauto.AutoApp;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

public abstract class BaseFragmentSearchCar extends BaseFragment {

	public AutoApp autoApp;

	/**
	 * The default answer is false; subclasses can override it.
	 */
	public boolean onBackPressed() {

		return false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment must be attached so that getActivity() is not null, and the application
		// context must be an AutoApp or the cast throws.
		autoApp = (AutoApp)getActivity().getApplicationContext();
	}

	/**
	 * The view must contain actionbar_back; a click is passed on to the host activity's own back
	 * handling.
	 */
	protected void setActionBack(View view)
	{
		view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
	}

	protected void setActionTitle(View view , String title)
	{
		TextView tvTitle = (TextView)view.findViewById(R.id.actionbar_title);
		tvTitle.setText(title);
	}
}
