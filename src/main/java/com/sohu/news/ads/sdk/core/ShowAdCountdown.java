/*
 * Timer for a cached video ad, started by OpenAdLoadListener. Each tick passes the remaining
 * milliseconds to the skip view; at the end it shows zero and calls the caller's onNext if a
 * callback exists.
 */
package com.sohu.news.ads.sdk.core;

import com.sohu.news.ads.sdk.util.CountdownTimer;

/**
 * 视频广告展示计时器
 */
class ShowAdCountdown extends CountdownTimer{

	final OpenAdLoadListener owner;

	ShowAdCountdown(OpenAdLoadListener owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.loader.adView.skipView.setSeconds(Integer.parseInt(String.valueOf(millisUntilFinished)));
	}

	@Override
	public void onFinish() {
		owner.loader.adView.skipView.setSeconds(0);
		if (owner.callback != null)
			owner.callback.onNext();
	}
}
