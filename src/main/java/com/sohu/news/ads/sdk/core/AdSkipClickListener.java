/*
 * Skip button for a video ad that is shown at once. It tells the caller to move on, then cancels
 * the running countdown, whose own onFinish would otherwise also call onNext.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

/**
 * 广告跳过点击
 */
class AdSkipClickListener implements View.OnClickListener{

	final OpenAdLoadListener host;
	AdSkipClickListener(OpenAdLoadListener host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		if (host.callback != null) 
			host.callback.onNext();
		host.loader.countdown.cancel();
	}
}
