/*
 * Timer for an image ad. Each tick pushes the remaining milliseconds to the skip view; at the end
 * the skip view is set to zero and the caller is told to move on through onNext.
 */
package com.sohu.news.ads.sdk.core;

import com.sohu.news.ads.sdk.util.CountdownTimer;

class ImageCountdown extends CountdownTimer{
	
	final ImageShowTask task;
	ImageCountdown(ImageShowTask task, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.task = task;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		task.listener.host.loader.adView.skipView.setSeconds(Integer.parseInt(String.valueOf(millisUntilFinished)));
	}

	@Override
	public void onFinish() {
		task.listener.host.loader.adView.skipView.setSeconds(0);
		if (task.listener.host.callback != null) 
			task.listener.host.callback.onNext();
	}
}
