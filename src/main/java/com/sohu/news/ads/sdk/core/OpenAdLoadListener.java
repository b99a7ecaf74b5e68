/*
 * Handles the server response for a splash ad and decides what is displayed. It builds the report
 * parameters and sends either a no-ad report or a load report. It then chooses between four paths:
 * a cached video shown at once, an uncached video shown through its still frame, an image or gif,
 * and no ad. Each path ends by putting a countdown on the loader and click and skip listeners on
 * the ad view, or by starting the fallback countdown. Every listener and task created here shares
 * the loader, the request component, the caller callback and the auto-show flag.
 */
package com.sohu.news.ads.sdk.core;

import android.text.TextUtils;
import android.view.View;

import com.sohu.news.ads.display.AdDisplayManager;
import com.sohu.news.ads.display.model.AdExposeModel;
import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.request.AdRequester.RequestCallback;
import com.sohu.news.ads.sdk.download.NetworkManager;
import com.sohu.news.ads.sdk.util.AdUtils;
import com.sohu.news.ads.sdk.iterface.OpenAdCallBack;
import com.sohu.news.ads.sdk.model.AdRequestComponent;
import com.sohu.news.ads.sdk.model.AdVideoInfo;
import com.sohu.news.ads.sdk.model.ShareDataBean;

import java.util.Map;

class OpenAdLoadListener implements RequestCallback{

	final OpenAdLoader loader;
	final AdRequestComponent component;
	final OpenAdCallBack callback;
	final boolean autoShow;

	OpenAdLoadListener(OpenAdLoader loader, AdRequestComponent component, OpenAdCallBack callBack, boolean autoShow) {
		this.loader = loader;
		this.component = component;
		this.callback = callBack;
		this.autoShow = autoShow;
	}

	@Override
	public void onResult(int what, Object obj) {
		// The result is cast without checking what, so obj must be an AdExposeModel.
		AdExposeModel adModel = (AdExposeModel) obj;
		// This one map is passed to every later report, listener and task for this response, so a
		// shooting key written later is visible to every holder.
		Map exposeParams = loader.buildExposeParams(component, adModel);

		/** 上报相关:==================== */
		if (TextUtils.isEmpty(adModel.getVideoUrl()) && TextUtils.isEmpty(adModel.getImageUrl())) {
			// Both URLs empty counts as an empty ad: it is reported as no ad and the view is
			// hidden. Any URL gets a load report and a visible view.
			AdLogger.logInfo("Open===空广告上报");
            AdDisplayManager.getInstance().exposeNoAd(exposeParams);
			loader.adView.setVisibility(View.INVISIBLE);
		} else {
			AdLogger.logInfo("Open===加载上报");
            AdDisplayManager.getInstance().exposeLoad(exposeParams, adModel.getLoadParam());
            loader.adView.setVisibility(View.VISIBLE);
			loader.adView.invalidate();
		}
		
		/** 广告展现相关 ==============*/
		if (!TextUtils.isEmpty(adModel.getVideoUrl())) {
			// 回调分享数据
			callback.onLoadComplete(new ShareDataBean(adModel.getImageUrl(), adModel.getShareText()));
			
			// 开屏视频展现
			if (NetworkManager.getInstance().isCached(adModel.getVideoUrl())) {
				// Cached video: it is shown at once and reported with shooting set to 1.
				AdLogger.logInfo("Open===展示上报shooting = 1");
				// 直接展现视频广告
				exposeParams.put("shooting", "1");
	            AdDisplayManager.getInstance().exposeShow(exposeParams);
				// getVideoInfo is reached only after isCached returned true for the same URL.
				AdVideoInfo videoInfo = NetworkManager.getInstance().getVideoInfo(adModel.getVideoUrl());
				AdLogger.logDebug("Open===展示视频广告");

				// 展示
				loader.adView.setVideoPath(videoInfo.getPath());
				AdLogger.logDebug("openAd showAd mp4====");

				// Video ads run 5000 ms; the timer below uses a 25 ms interval, tighter than the
				// 50 ms of the frame and image timers.
				loader.adView.skipView.setDuration(5 * 1000);
				loader.adView.setAdText(adModel.getAdText());

				// 计时
				loader.countdown = new ShowAdCountdown(this, 5 * 1000, 25);
				// Taps on the video go to openAdClick; the skip button calls onNext and cancels
				// this timer.
				loader.adView.setOnClickListener(new AdClickListener(this, exposeParams, adModel));
				loader.adView.skipView.setOnClickListener(new AdSkipClickListener(this));
				// Without auto-show the timer is never started and the skip button stays hidden.
				if (autoShow) {
					loader.countdown.start();
					loader.adView.skipView.setVisibility(View.VISIBLE);
				}else {
					loader.adView.skipView.setVisibility(View.INVISIBLE);
				}
			}else {
				// 缓存视频广告
				NetworkManager.getInstance().cache(adModel.getVideoUrl(), AdUtils.getCacheDir().getAbsolutePath());
				// The video is queued for caching every time, but pending downloads are started
				// here only on Wi-Fi.
				if (AdUtils.isWifiConnected()) {// only wifi
					NetworkManager.getInstance().startPendingDownloads();
				}
				// 获取静默帧并展示
				NetworkManager.getInstance().fetchResource(adModel.getImageUrl(), AdUtils.getCacheDir().getAbsolutePath(), new AdFetchListener(this, exposeParams, adModel));
			}
		}else if (!TextUtils.isEmpty(adModel.getImageUrl())) {
			// Image or gif only: the share data goes to the caller before the download, and the
			// display happens in ImageFetchListener once the file is fetched.
			AdLogger.logDebug("Open===展示图片或者gif广告");
			// 回调分享数据
			callback.onLoadComplete(new ShareDataBean(adModel.getImageUrl(), adModel.getShareText()));
			NetworkManager.getInstance().fetchResource(adModel.getImageUrl(), AdUtils.getCacheDir().getAbsolutePath(), new ImageFetchListener(this, exposeParams, adModel));
		}else {// 空广告
			// Reached only when both URLs are empty, the case already reported as no ad above.
			// With auto-show, the two-second fallback timer moves the caller on.
			AdLogger.logDebug("PauseAd 空广告上报");
			if (autoShow) loader.startCountdown(callback);
		}
	}
}
