/*
 * Receives a request result for the ad loader. A result with code 2 and a non-null object is
 * passed as an AdCommon to the static AdsLoader.manager; every other case reports failure to the
 * callback.
 */
package com.sohu.news.ads.sdk.core;

import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.request.AdRequester.RequestCallback;
import com.sohu.news.ads.sdk.iterface.PopWindowCallback;
import com.sohu.news.ads.sdk.model.AdCommon;

/**
 * 结果回调
 */
class OpenResultListener implements RequestCallback {
	
	final AdsLoader manager;
	final PopWindowCallback callback;
	OpenResultListener(AdsLoader manager, PopWindowCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void onResult(int what, Object obj) {
		try {
			if (AdsLoader.manager != null && what == 2 && obj != null) {
				AdsLoader.manager.handleAdResponse((AdCommon) obj);
			} else {
				callback.onOpenResult(false);
			}
		} catch (Exception e) {
			// Exceptions from handling the response or from the callback are only logged.
			AdLogger.logException(e);
		}
	}
}
