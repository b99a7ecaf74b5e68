/*
 * Shows a forum reply screen. After setting the content layout and the shared action bar, it adds
 * a new forum reply fragment, created with no arguments, into the layout's container view.
 */
package com.sohu.auto.sohuauto.modules.account.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.account.ForumReplyFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class ForumReplyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_reply);

		ActionbarUtils.setUpActionBar(ForumReplyActivity.this);
		getSupportFragmentManager().beginTransaction().add(R.id.ll_forum_reply_activity, new ForumReplyFragment())
				.commit();
	}

}
