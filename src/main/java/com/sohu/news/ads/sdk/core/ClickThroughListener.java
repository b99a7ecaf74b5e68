/*
 * Handles a tap on an ad item view. When ad data exists and the network is up, it reports the
 * click trackers and opens the click-through URL in the ad activity.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.webview.util.UrlIntentHelper;
import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.util.AdUtils;

class ClickThroughListener implements View.OnClickListener{
	
	final AdItemView container;
	ClickThroughListener(AdItemView container) {
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (container.adData != null && AdUtils.isNetworkAvailable()) {
				// 点击监测
				AdUtils.reportExpose(container.adData.getClickTrackings(), Plugin_ExposeAdBoby.PAD, Plugin_ExposeAction.EXPOSE_CLICK);
				
				// The click is reported even when the target URL is invalid; only opening the page
				// is skipped.
				if (AdUtils.isValidUrl(container.adData.getClickThrough())) {
					UrlIntentHelper.openAdActivity(container.getContext(), container.adData.getClickThrough());
				}
			}
		} catch (Exception e) {
			// Any failure in reporting or opening is only logged, so the tap never throws out of
			// onClick.
			AdLogger.logException(e);
		}
	}
}
