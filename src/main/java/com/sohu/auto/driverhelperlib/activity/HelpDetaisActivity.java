/*
 * Shows a single help entry. The "content" and "title" extras sent by HelpActivity fill two text
 * views, and the title bar's cancel button closes the screen through
 * IntentUtils.finishLeftToRight. It extends FragmentActivity directly rather than BActivity.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.driverhelperlib.widget.TitleNavBarView;

public class HelpDetaisActivity extends FragmentActivity {
	private TitleNavBarView mTitleBar;
	private TextView tv_content;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_help_detail);
		init();

	}

	private void init() {
		mTitleBar = (TitleNavBarView) findViewById(R.id.titleView);
		tv_content = (TextView) findViewById(R.id.tv_help_detail_conents);
		Intent intent = getIntent();
		// A missing extra yields null, which TextView shows as empty text.
		tv_content.setText(intent.getStringExtra("content"));
		tv_title = (TextView) findViewById(R.id.tv_help_detail_title);
		tv_title.setText(intent.getStringExtra("title"));

		setTitleBar();
	}

	private void setTitleBar() {
		mTitleBar.setMessage("帮助");
		mTitleBar.setCancelButton("", -1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes through IntentUtils.finishLeftToRight with both trailing arguments null,
				// rather than calling finish() directly.
				IntentUtils.finishLeftToRight(HelpDetaisActivity.this, null,
						null);
			}
		});
		mTitleBar.setOkButtonVisibility(View.INVISIBLE);

	}
}
