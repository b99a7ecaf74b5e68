/*
 * Reacts to connectivity broadcasts by looking up the active network and telling the
 * NetworkManager singleton whether Wi-Fi or mobile data came up. A missing or unavailable network
 * is only logged. SdkFactory.prepare registers it with the caller's context.
 */
package com.sohu.news.ads.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.net.NetworkManager;

class NetworkChangeReceiver extends BroadcastReceiver{

	final SdkFactory factory;
	NetworkChangeReceiver(SdkFactory factory){
		this.factory = factory;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// The active network info is null when there is no default network; types other than
			// Wi-Fi and mobile pass through with no NetworkManager call.
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				activeNetInfo.getTypeName();
				if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					AdLogger.info("WiFi网络");
					NetworkManager.getInstance().onWifiConnected();
					
				} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					AdLogger.info("3g网络 ");
					NetworkManager.getInstance().onMobileConnected();
					
				}
			} else {
				AdLogger.info("wu网络");
				
			}
		}
	}
	
}
