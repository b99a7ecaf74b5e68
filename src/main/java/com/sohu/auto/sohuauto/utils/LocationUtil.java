/*
 * Runs one Baidu location request and writes the resulting city into the application object.
 * getCity builds and starts the client. The listener normalises the city name; when it differs
 * from the stored one, the listener saves it to the auto_app_info preferences and reports its
 * code. Every callback ends by stopping the client, so each getCity call gives at most one update.
 * The finished listener fires before that stop.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;

public class LocationUtil {
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener;
	private Context context;
	private String city;
	public SohuAutoNewsApplication sohuAutoNewsApplication;

	/**
	 * The context must be the SohuAutoNewsApplication instance, because the listener casts it to
	 * that type.
	 */
	public LocationUtil(Context context) {
		this.context = context;
	}

	public void getCity() {
		myListener = new MyLocationListener();
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.disableCache(false);
		option.setPriority(2);

		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	public void stopListener() {
		// Nulling the client makes repeat calls do nothing; a client that was never started is
		// left as it is.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				sohuAutoNewsApplication = (SohuAutoNewsApplication) context;
				if (location == null || location.getCity() == null) {
					// On failure the auto city is set to a fixed failure text, and nothing is
					// persisted or reported.
					sohuAutoNewsApplication.autoLocatcity = "定位失败";
				} else {
					city = location.getCity().trim();
					// A trailing "市" is removed before comparing, so "X市" and "X" count as the
					// same city.
					if (city.endsWith("市")) {
						int len = city.length();
						city = city.substring(0, len - 1);
					}
					LogUtil.d("test", city + "_____" + sohuAutoNewsApplication.autoLocatcity);
					if (!city.equalsIgnoreCase(sohuAutoNewsApplication.autoLocatcity)) {
						sohuAutoNewsApplication.autoLocatcity = city;
						SharedPreferences sp = context.getSharedPreferences("auto_app_info", context.MODE_PRIVATE);
						sp.edit().putString("locatcity", sohuAutoNewsApplication.autoLocatcity).commit();
						UserDataCollectManager.getInstance().addLocation(LocateUtil.getCityCode(context, city));
					}
				}
				if (onLocationFinishedListener != null) {
					onLocationFinishedListener.onFinished();
				}
			} finally {
				stopListener();
			}
		}
	}

	OnLocationFinishedListener onLocationFinishedListener;

	public void setOnLocationFinishedListener(OnLocationFinishedListener onLocationFinishedListener) {
		this.onLocationFinishedListener = onLocationFinishedListener;
	}

	public interface OnLocationFinishedListener {
		public void onFinished();
	}
}
