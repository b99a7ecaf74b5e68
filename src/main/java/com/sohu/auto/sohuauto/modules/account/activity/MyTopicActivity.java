/*
 * Hosts the topics fragment under the shared action bar, adding it only on first creation because
 * after recreation the fragment manager restores the fragment itself.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.MyTopicsFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class MyTopicActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_topic);
		ActionbarUtils.setUpActionBar(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_my_topic_activity, new MyTopicsFragment())
					.commit();
		}
	}

}
