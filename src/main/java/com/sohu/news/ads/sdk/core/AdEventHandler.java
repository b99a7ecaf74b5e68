/*
 * Turns numeric message codes into ad events on the manager. The Handler is built on the given
 * Looper, so each dispatchEvent call runs on that looper's thread.
 */
package com.sohu.news.ads.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.news.ads.sdk.model.emu.AdEventType;

class AdEventHandler extends Handler {
	
	final AdsManager manager;
	AdEventHandler(AdsManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 1 to 6 and 8 to 10 each map to one event type; 7 and any other code are dropped
		// without a dispatch.
		switch (msg.what) {
		case 1:
			manager.dispatchEvent(AdEventType.LOADED);
			break;
		case 2:
			manager.dispatchEvent(AdEventType.STARTED);
			break;
		case 3:
			manager.dispatchEvent(AdEventType.END);
			break;
		case 4:
			manager.dispatchEvent(AdEventType.ALL_ADS_COMPLETED);
			break;
		case 5:
			manager.dispatchEvent(AdEventType.PLAYTIMEOUT);
			break;
		case 6:
			manager.dispatchEvent(AdEventType.ERROR);
			break;
		case 8:
			manager.dispatchEvent(AdEventType.PAUSED);
			break;
		case 9:
			manager.dispatchEvent(AdEventType.RESUMED);
			break;	
		case 10:
			manager.dispatchEvent(AdEventType.CLICKED);
			break;
		}
	}

}
