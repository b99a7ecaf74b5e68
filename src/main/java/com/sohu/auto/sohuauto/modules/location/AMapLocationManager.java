/*
 * Gets one battery-saving location fix with address from the AMap client and publishes it through
 * java.util.Observable. The constructor configures the client once. startLocation hands the result
 * to MyLocationListener, which either reports a LocateError or builds a UserLocation. If
 * CityHelper is updating province data, the listener subscribes to EventBus and finishes on
 * UpdateProvinceEvent; otherwise it finishes at once. Finishing rewrites the city code and name
 * from CityHelper and notifies the registered observers. mIsSuccess is written by the listener and
 * read by isLocatingSuccess, and destroy ends by calling the client's onDestroy.
 */
package com.sohu.auto.sohuauto.modules.location;

import com.sohu.auto.location.UserLocation;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sohu.auto.sohuauto.entities.BasePlace;
import com.sohu.auto.sohuauto.utils.CityHelper;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AMapLocationManager extends Observable implements LocationManager {
    private static final String TAG = AMapLocationManager.class.getSimpleName();
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new MyLocationListener();
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Starts false; the listener sets it on each callback, so it is true from a validated fix
     * onward, including while the fix waits for the province update.
     */
    private boolean mIsSuccess;

    public AMapLocationManager(Context context) {
        // The client gets the application context, so it holds no reference to a caller's
        // Activity.
        init(context.getApplicationContext());
    }

    private void init(Context context) {
        // 初始化定位
        mLocationClient = new AMapLocationClient(context);
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 设置主动刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //退出时结束定位服务
        mLocationOption.setKillProcess(true);
        // 设置单次定位取最新结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

    }

    @Override
    public void startLocation(boolean force) {
        // The result arrives asynchronously in MyLocationListener.onLocationChanged, not as a
        // return value.
        mLocationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void registerObserver(Observer observer) {
        // Null is dropped here because Observable.addObserver throws NullPointerException for
        // null. A duplicate is ignored by Observable itself.
        if (observer != null) addObserver(observer);
    }

    @Override
    public void unRegisterObserver(Observer observer) {
        if (observer != null) deleteObserver(observer);
    }

    @Override
    public boolean isLocating() {
        // Reports the AMap client's own started state, not whether a result has been delivered.
        return mLocationClient.isStarted();
    }

    @Override
    public boolean isLocatingSuccess() {
        return mIsSuccess;
    }

    @Override
    public void destroy() {
        // Observers are removed first, so nothing reaches them after destroy. The EventBus check
        // covers a listener still waiting for the province event, which would otherwise deliver
        // later.
        super.deleteObservers();
        if (EventBus.getDefault().isRegistered(mLocationListener)) {
            EventBus.getDefault().unregister(mLocationListener);
        }
        mLocationClient.onDestroy();
    }

    private void updateObserver(final Object data) {
        // notifyObservers does nothing unless setChanged was called first, and it clears the flag
        // again, so both calls are needed for every notification.
        setChanged();
        notifyObservers(data);
    }

    class MyLocationListener implements AMapLocationListener {
        /**
         * The last accepted fix, kept in a field so OnUpdateProvinceEvent can finish it after a
         * deferred wait.
         */
        private UserLocation address;

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result only clears mIsSuccess and notifies no observer; a nonzero error code
            // is logged and reported.
            if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                mIsSuccess = false;
                if (amapLocation != null) {
                    Debug.e(TAG, "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Error code 12 is reported as LACK_OF_PRIVILEDGE; every other nonzero code is
                    // reported as OTHERS.
                    if (amapLocation.getErrorCode() == 12) {
                        updateObserver(LocateError.LACK_OF_PRIVILEDGE);
                    } else {
                        updateObserver(LocateError.OTHERS);
                    }
                }
                return;
            }
            // Set before the checks below, which clear it again when the fix is rejected.
            mIsSuccess = true;
            double latitude = amapLocation.getLatitude();
            double longitude = amapLocation.getLongitude();
            String addressStr = amapLocation.getAddress();
            String cityCode = amapLocation.getCityCode();
            String adCode = amapLocation.getAdCode();
            String cityName = amapLocation.getCity();
            String province = amapLocation.getProvince();
            // A fix with a zero coordinate or no city code is reported to observers as a failure.
            if (latitude == 0 || longitude == 0 || TextUtils.isEmpty(cityCode)) {
                mIsSuccess = false;
                updateObserver(LocateError.OTHERS);
                return;
            }
            address = new UserLocation();
            address.setAddress(addressStr);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setCityCode(cityCode);
            address.setCityName(cityName);
            address.setProvince(province);
            address.setAdCode(adCode);
            Debug.d("test", "location finish!!");
            // While CityHelper is updating, the listener subscribes so OnUpdateProvinceEvent
            // completes the fix later on the main thread.
            if (CityHelper.isUpdateProvince()) {
                //省份数据更新中，等待更新完成事件
                EventBus.getDefault().register(this);
            } else {
                //直接更新
                updateInfo(address);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void OnUpdateProvinceEvent(CityHelper.UpdateProvinceEvent event) {
            // Unsubscribing first makes one province event deliver the waiting fix once; later
            // events are not received.
            EventBus.getDefault().unregister(this);
            Debug.d("test", "updateProvinceFinishEvent");
            // Uses the address field, which holds the newest accepted fix when the event arrives.
            updateInfo(address);
        }

        private void updateInfo(UserLocation address) {
            try {
                // On a match, the CityHelper region replaces the AMap values, for example a region
                // with code 5 sets cityCode to the string "5". Without a match, the AMap city code
                // and name stay.
                BasePlace region = CityHelper.getCityOrProvinceByCityName(address.getCityName());
                if (region != null) {
                    address.setCityCode("" + region.getCode());
                    address.setCityName(region.getName());
                }
                Debug.d("test", "cityCode1:" + address.getCityCode() + "_cityName1:" + address.getCityName());
                updateObserver(address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
