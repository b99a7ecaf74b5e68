/*
 * Keeps one process-wide AMap location client, set for a single battery-saving fix with address.
 * The client is built from the application context on the first getInstance call. A caller sets
 * its listener and then starts the client, and stopLocation ends the request. A later
 * setAMapLocationListener unregisters the earlier listener, so only the newest one hears fixes.
 */
package com.sohu.auto.driverhelperlib.data;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client for the helper library. The listener set last gets the fixes; callers
 * stop the client when they have what they need.
 */
public class AMapLocationHelper {

    private static AMapLocationHelper instance;
    private final AMapLocationClient mLocationClient;
    private AMapLocationListener mListener;

    private AMapLocationHelper(Context context) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setNeedAddress(true);
        // One fix per startLocation, not a stream of updates.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
    }

    public static synchronized AMapLocationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no Activity; the context
            // passed on later calls is ignored.
            instance = new AMapLocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces the listener of earlier callers.
     */
    public void setAMapLocationListener(AMapLocationListener listener) {
        if (mListener != null) {
            mLocationClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        if (listener != null) {
            mLocationClient.setLocationListener(listener);
        }
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }
}
