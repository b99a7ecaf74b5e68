/*
 * Click handler for a video ad that is shown at once. It carries the report parameters and ad
 * model captured when the ad was set up, and passes a tap to the loader's openAdClick.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

import com.sohu.news.ads.display.model.AdExposeModel;

import java.util.Map;

/**
 * 点击广告
 */
class AdClickListener implements View.OnClickListener{

	final OpenAdLoadListener host;
	final Map exposeParams;
	final AdExposeModel adModel;
	
	AdClickListener(OpenAdLoadListener host, Map exposeParams, AdExposeModel adModel) {
		this.host = host;
		this.exposeParams = exposeParams;
		this.adModel = adModel;
	}
	
	@Override
	public void onClick(View v) {
		host.loader.openAdClick(exposeParams, adModel, host.callback);
	}
}
