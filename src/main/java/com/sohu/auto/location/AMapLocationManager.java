/*
 * Wraps the AMap location client as an Observable that reports one location result per start. The
 * constructor sets up a single-shot, battery-saving request with address lookup, active Wi-Fi
 * scanning and mock locations disabled. startLocation triggers the request, and the inner listener
 * turns the callback into a UserLocation or a LocateError sent to the registered observers.
 * mIsSuccess keeps the outcome of the latest callback for isLocatingSuccess. destroy drops the
 * observers and releases the client.
 */
package com.sohu.auto.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.Observable;
import java.util.Observer;

public class AMapLocationManager extends Observable implements LocationManager {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new MyLocationListener();
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * False until a callback yields a full UserLocation; each failed or rejected callback sets it
     * back to false.
     */
    private boolean mIsSuccess;

    private static final String TAG = AMapLocationManager.class.getSimpleName();

    public AMapLocationManager(Context context) {
        // The application context is used so the long-lived client holds no reference to the
        // caller's Activity.
        init(context.getApplicationContext());
    }

    private void init(Context context) {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        // Single-shot mode means each new fix needs another startLocation call.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setKillProcess(true);

        mLocationClient.setLocationOption(mLocationOption);
    }

    class MyLocationListener implements AMapLocationListener {

        /**
         * Rebuilt on each accepted callback and only handed on to observers.
         */
        private UserLocation address;

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // The success path runs only for a non-null result whose error code is
            // LOCATION_SUCCESS; every other case goes to the else branch.
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mIsSuccess = true;
                //可在其中解析amapLocation获取相应内容。
                double lat = amapLocation.getLatitude();//获取纬度
                double lon = amapLocation.getLongitude();//获取经度
                String detailAddressFt = amapLocation.getAddress();
                String cityCode = amapLocation.getCityCode();
                String adCode = amapLocation.getAdCode();
                String shortAddress = amapLocation.getCity();
                String province = amapLocation.getProvince();

                // A fix with zero latitude or longitude, or with no city code, is reported
                // to observers as a failure.
                if (lat == 0 || lon == 0 || TextUtils.isEmpty(cityCode)) {
                    mIsSuccess = false;
                    updateObserver(LocateError.OTHERS);
                    return;
                }

                address = new UserLocation();
                address.setAddress(detailAddressFt);
                address.setLatitude(lat);
                address.setLongitude(lon);
                address.setCityCode(cityCode);
                address.setCityName(shortAddress);
                address.setProvince(province);
                address.setAdCode(adCode);
                updateObserver(address);
            } else {
                //定位失败
                mIsSuccess = false;
                // A null result notifies no observer, so they get no update for that attempt while
                // mIsSuccess stays false.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        // A missing permission is reported as its own error so observers can tell
                        // it apart from other failures.
                        updateObserver(LocateError.LACK_OF_PRIVILEDGE);
                    } else {
                        updateObserver(LocateError.OTHERS);
                    }
                }
            }
        }
    }

    @Override
    public void startLocation(boolean isSwitchCityByIpAuto) {
        mLocationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void registerObserver(Observer observer) {
        if (observer != null) {
            addObserver(observer);
        }
    }

    @Override
    public void unRegisterObserver(Observer observer) {
        if (observer != null) {
            deleteObserver(observer);
        }
    }

    @Override
    public boolean isLocating() {
        // Reports the client's started state, not whether a fix was obtained.
        return mLocationClient.isStarted();
    }


    @Override
    public boolean isLocatingSuccess() {
        return mIsSuccess;
    }

    @Override
    public void destroy() {
        // Observers are removed before the client is torn down, so no result can reach them
        // afterwards.
        super.deleteObservers();
        mLocationClient.onDestroy();
    }

    /**
     * setChanged is needed because Observable.notifyObservers does nothing unless the changed flag
     * is set, and it clears the flag after notifying.
     */
    private void updateObserver(Object arg) {
        setChanged();
        notifyObservers(arg);
    }


}
