/*
 * Shows one settings detail page, chosen by the detail_type string extra of the launching Intent.
 * "account_info" adds the account-info fragment and "about" adds the about fragment; any other
 * value leaves the container empty. The fragment is added only on first creation, because after
 * recreation the fragment manager restores it.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.AboutFragment;
import com.sohu.auto.sohuauto.modules.account.SettingAccountInfoFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class SettingDetailActivity extends BaseActivity {
	public static final String INTENT_EXTRA_DETAIL_TYPE = "detail_type";
	public static final String INTENT_EXTRA_TYPE_ACCOUNT_INFO = "account_info";
	public static final String INTENT_EXTRA_TYPE_ABOUT = "about";
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting_detail);
		ActionbarUtils.setUpActionBar(this);
		Intent intent = getIntent();
		// Read on every creation, but used only when initViews runs.
		type = intent.getStringExtra(INTENT_EXTRA_DETAIL_TYPE);
		if (savedInstanceState == null) {
			initViews();
		}
	}

	private void initViews() {
		// String switch compares by equals, so the extra must match a constant exactly, including
		// case.
		switch (type) {
		case INTENT_EXTRA_TYPE_ACCOUNT_INFO:
			getSupportFragmentManager().beginTransaction().add(R.id.ll_setting_detail_activity, new SettingAccountInfoFragment()).commit();
			break;
		case INTENT_EXTRA_TYPE_ABOUT:
			getSupportFragmentManager().beginTransaction().add(R.id.ll_setting_detail_activity, AboutFragment.newInstance()).commit();
			break;
		default:
			break;
		}
		
	}

}
