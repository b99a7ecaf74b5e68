/*
 * Receives the result of fetching a video ad's still frame. It either schedules the frame's
 * display or, when the fetch failed, falls back to the loader's short countdown.
 */
package com.sohu.news.ads.sdk.core;

import com.sohu.news.ads.display.model.AdExposeModel;
import com.sohu.news.ads.sdk.download.NetworkManager.ResourceLoadCallback;

import java.util.Map;

/**
 * 视频广告静默帧下载完回调
 */
class AdFetchListener implements ResourceLoadCallback {

	final OpenAdLoadListener host;
	final Map exposeParams;
	final AdExposeModel adModel;
	AdFetchListener(OpenAdLoadListener host, Map exposeParams, AdExposeModel adModel) {
		this.host = host;
		this.exposeParams = exposeParams;
		this.adModel = adModel;
	}

	@Override
	public void onLoaded(String videoPath) {

		// A non-null path means the frame is on disk. Showing it is posted to the ad view so that
		// the view work runs on the UI thread.
		if (videoPath != null) {// 展示静默帧
			host.loader.adView.post(new VideoShowTask(this, videoPath));
		} else {// 下载失败

			// With auto-show off, a failed fetch starts nothing here.
			if (host.autoShow) {
				host.loader.startCountdown(host.callback);
			}

		}
	}

}
