/*
 * Runs on the UI thread once a video ad's still frame is downloaded. It reports the show with
 * shooting set to 0, shows the frame and ad text, and installs a five-second countdown plus click
 * and skip handlers on the loader.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

import com.sohu.news.ads.display.AdDisplayManager;
import com.sohu.news.ads.sdk.log.AdLogger;

class VideoShowTask implements Runnable{

	final AdFetchListener listener;
	final String url;
	VideoShowTask(AdFetchListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}
	
	@Override
	public void run() {
		AdLogger.logInfo("Open===展示上报shooting = 0");
		// 视频展现上报
		listener.exposeParams.put("shooting", "0");
        // A shooting value of 0 marks a show through the still frame, against 1 for a cached video
        // shown at once. The value is written into the shared map before the report is sent.
        AdDisplayManager.getInstance().exposeShow(listener.exposeParams);

		// 视频静默帧展示
		listener.host.loader.adView.setMediaPath(url);
		listener.host.loader.adView.setAdText(listener.adModel.getAdText());

		// 计时
		listener.host.loader.adView.skipView.setDuration(5 * 1000);
		// Replaces the loader's countdown: 5000 ms in total with a 50 ms interval.
		listener.host.loader.countdown = new VideoCountdown(this, 5 * 1000, 50);
		listener.host.loader.adView.setOnClickListener(new VideoClickListener(this));
		listener.host.loader.adView.skipView.setOnClickListener(new VideoSkipClickListener(this));

		// Only auto-show starts the timer and shows the skip button.
		if (listener.host.autoShow) {
			listener.host.loader.countdown.start();
			listener.host.loader.adView.skipView.setVisibility(View.VISIBLE);
		}else {
			listener.host.loader.adView.skipView.setVisibility(View.INVISIBLE);
		}
	}
}
