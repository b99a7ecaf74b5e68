/*
 * Shows a back-only action bar with its title hidden and sets up a progress web view with the
 * shared client, keeping the "html" intent extra in `url`.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.os.Bundle;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.common.WebView.ProgressWebView;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewBaseClient;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class TopicDetailHtlmActivity extends BaseActivity {
	public static final String INTENT_EXTRA_HTML = "html";

	ProgressWebView wvContent;
	String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail_htlm);
		// The extra may be null if the intent lacks it; `url` then stays null.
		this.url = getIntent().getStringExtra(INTENT_EXTRA_HTML);
		initActionbar();
		wvContent=(ProgressWebView) findViewById(R.id.wv_topic_detail_html);
		wvContent.setWebViewClient(new WebViewBaseClient());
	}

	private void initActionbar() {
		ActionbarUtils.setUpActionBar(this);
		View actionbarView = View.inflate(this,
                R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent(this, actionbarView);
        // The title view is kept in the layout but made invisible, so the back control keeps its
        // position.
        actionbarView.findViewById(R.id.actionbar_title).setVisibility(View.INVISIBLE);
        setActionBack(actionbarView);
	}

	

}
