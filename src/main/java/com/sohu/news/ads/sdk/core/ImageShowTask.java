/*
 * Runs on the UI thread after an image ad is downloaded. It reports the show, puts the image and
 * ad text in the view, and installs a three-second countdown with click and skip handlers on the
 * loader.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

import com.sohu.news.ads.display.AdDisplayManager;
import com.sohu.news.ads.sdk.log.AdLogger;

class ImageShowTask implements Runnable{

	final ImageFetchListener listener;
	final String url;
	ImageShowTask(ImageFetchListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}
	
	@Override
	public void run() {
		AdLogger.logInfo("Open===图片或者gif展示上报");
		// Removes any shooting key, so the image show report never carries the value used for
		// video ads.
		if (listener.exposeParams.containsKey("shooting")) {
			listener.exposeParams.remove("shooting");
		}
        AdDisplayManager.getInstance().exposeShow(listener.exposeParams);

		// 图片展示
		listener.host.loader.adView.setMediaPath(url);
		listener.host.loader.adView.setAdText(listener.adModel.getAdText());

		// 计时
		listener.host.loader.adView.skipView.setDuration(3 * 1000);
		// Replaces the loader's countdown, so later pause, resume, skip and destroy calls act on
		// this timer: 3000 ms in total with a 50 ms interval.
		listener.host.loader.countdown = new ImageCountdown(this, 3 * 1000, 50);
		listener.host.loader.adView.setOnClickListener(new ImageClickListener(this));
		listener.host.loader.adView.skipView.setOnClickListener(new ImageSkipClickListener(this));

		// Only with auto-show does the timer start and the skip button appear; otherwise the image
		// stays up with the skip button hidden.
		if (listener.host.autoShow) {
			listener.host.loader.countdown.start();
			listener.host.loader.adView.skipView.setVisibility(View.VISIBLE);
		}else {
			listener.host.loader.adView.skipView.setVisibility(View.INVISIBLE);
		}
	}
}
