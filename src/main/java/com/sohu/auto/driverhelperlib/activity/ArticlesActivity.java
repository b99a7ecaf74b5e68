/*
 * Shows one article in a WebView. onCreate reads the page URL and a Parceler-wrapped Article from
 * the nested "bundle" extra, wires the views, and loads the URL only when one is present. A thin
 * horizontal ProgressBar placed inside the WebView follows load progress through the inner chrome
 * client and is hidden at 100. The share button passes the article's cover, link, title and share
 * text to the application's share listener, then logs an analytics event.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.base.BaseWebViewClient;
import com.sohu.auto.driverhelperlib.entity.Article;
import com.sohu.auto.sohuauto.utils.ToolUtil;
import com.umeng.analytics.MobclickAgent;

import org.parceler.Parcels;

public class ArticlesActivity extends BActivity implements View.OnClickListener{

	public static final String ARTICLE_URL = "article_url";
    public static final String INTENT_EXTRA_ARTICLE = "article";
	private RelativeLayout rlArticleBack;
	private RelativeLayout rlArticleShare;
	private WebView wvArticles;
    private Article mArticle;
	private String url;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articles);
		
		// The extras arrive nested under the "bundle" key, so both the URL and the article are
		// read from this inner Bundle.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		url = bundle.getString(ARTICLE_URL);

		findViewById();
		if(url!=null){
			wvArticles.loadUrl(url);
		}
        rlArticleBack.setOnClickListener(this);
        rlArticleShare.setOnClickListener(this);
        mArticle = Parcels.unwrap(bundle.getParcelable(INTENT_EXTRA_ARTICLE));
	}


	private void findViewById() {
        rlArticleBack = (RelativeLayout) findViewById(R.id.rl_article_back);
        rlArticleShare = (RelativeLayout) findViewById(R.id.rl_article_share);
		wvArticles = (WebView) findViewById(R.id.wv_articles);
		// Built in code rather than in the layout. Passing the horizontal style attribute gives a
		// flat bar instead of a spinner, and its height is 3dp converted to pixels.
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ToolUtil.dipToPx(this, 3)));
		// Added as a child of the WebView so the bar sits over the top of the page.
		wvArticles.addView(progressBar);
		wvArticles.setWebChromeClient(new WebChromeClient());
		wvArticles.setWebViewClient(new BaseWebViewClient());
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden. Any lower value makes it visible again, so a later page
			// load shows its progress from the start.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.rl_article_back){
            finish();

        }else if(view.getId() == R.id.rl_article_share){
            share();
        }
    }

    public void share(){
        // Delegates to the listener the host registered on the application, passing the article
        // fields as they are.
        mAutoApplication.shareListener.Share(this, mArticle.cover, mArticle.link, mArticle.title, mArticle.shareContent);
		MobclickAgent.onEvent(this, "wzcx_home_info_forward");
    }
}
