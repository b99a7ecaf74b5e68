/*
 * Fallback timer used when no ad is shown. It does nothing on each tick and, when it runs out,
 * calls the caller's onNext if a callback was given.
 */
package com.sohu.news.ads.sdk.core;

import com.sohu.news.ads.sdk.util.CountdownTimer;
import com.sohu.news.ads.sdk.iterface.OpenAdCallBack;

class OpenAdCountdown extends CountdownTimer{

	final OpenAdCallBack callback;
	final OpenAdLoader loader;
	OpenAdCountdown(OpenAdLoader loader, long millisInFuture, long countDownInterval, OpenAdCallBack callback) {
		super(millisInFuture, countDownInterval);
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onTick(long millisUntilFinished) {}

	@Override
	public void onFinish() {
		if (callback != null)
			callback.onNext();
	}
}
