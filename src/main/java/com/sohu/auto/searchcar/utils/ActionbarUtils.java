/*
 * Helpers that make the layout's Toolbar the activity's support ActionBar, then replace its
 * content with a custom view. setUpActionBar must run first, because initActionBarContent reads
 * getSupportActionBar and casts the custom view's parent to Toolbar.
 */
package com.sohu.auto.searchcar.utils;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sohu.auto.searchcar.R;

/**
 * ActionBar工具类
 */
public class ActionbarUtils {

	/**
	 * 将布局中的Toolbar设置为Activity的ActionBar
	 * 
	 * @param activity
	 */
	public static void setUpActionBar(AppCompatActivity activity) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
	}

	/**
	 * 为ActionBar设置自定义View，并去掉Toolbar的内边距
	 * 
	 * @param activity
	 * @param actionView
	 *            自定义的ActionBar内容View
	 */
	public static ActionBar initActionBarContent(AppCompatActivity activity, View actionView) {
		ActionBar ab = activity.getSupportActionBar();
		setActionBarOptions(ab);
		ab.setCustomView(actionView);

		// After setCustomView the view's parent is the Toolbar; zeroing its content insets lets
		// the custom view use the full width.
		Toolbar parent = (Toolbar) ab.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);

		return ab;
	}

	/**
	 * Hides title, home, up and logo, and turns on custom-view display, without which the view set
	 * by setCustomView would not show.
	 */
	private static void setActionBarOptions(ActionBar ab) {
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setHomeButtonEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayUseLogoEnabled(false);
		ab.setShowHideAnimationEnabled(true);
		ab.setDisplayShowCustomEnabled(true);
	}
}
