/*
 * Finds the user's current city and keeps it on the application and in shared preferences.
 * getCurrentCity starts a one-shot AMap location, and the listener turns the result into a
 * Regeocoder. saveCurrentCity maps the city name to a code through the application's city lists.
 * It applies the code directly, or asks the user first when a different city is already set.
 * Failures fall back to the saved city or to LocationErrListener. getVehicleLimit separately
 * fetches restriction data for a city code and stores it on the application.
 */
package com.sohu.auto.driverhelperlib.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.data.AMapLocationHelper;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.Regeocoder;
import com.sohu.auto.driverhelperlib.entity.RestrictionResult;
import com.sohu.auto.driverhelperlib.network.AppHomeNetWork;
import com.sohu.auto.driverhelperlib.utils.SharedPreferenceHelper;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.driverhelperlib.widget.AutoLocationDialog;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CityInfoController {
    private static CityInfoController mInstance;
    /**
     * Keeps the context given on the first getInstance call; contexts passed on later calls are
     * ignored.
     */
    private Context context;
    private AutoApplication autoApplication;
    /**
     * Set by getCurrentCity and read by the location listener, so location must be started through
     * getCurrentCity.
     */
    private Handler mHandler;

    private CityInfoController(Context context) {
        this.context = context;
        this.autoApplication = AutoApplication.getInstance();
    }

    public static CityInfoController getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CityInfoController.class) {
                if (mInstance == null) {
                    mInstance = new CityInfoController(context);
                }
            }
        }
        return mInstance;
    }

    private LocationErrListener locationErrListener;

    public void setLocationListener(LocationErrListener locationErrListener) {
        this.locationErrListener = locationErrListener;
    }

    public void getCurrentCity(Handler handler) {
        this.mHandler = handler;
        AMapLocationHelper.getInstance(context).setAMapLocationListener(new MyMapListener(this));
        AMapLocationHelper.getInstance(context).startLocation();
    }

    /**
     * Reapplies the city already held by the application when both its code and its name are set;
     * otherwise the fallback is left to the registered listener, if any.
     */
    public void getLocationErr() {
        if (!StringUtils.isEmpty(autoApplication.sAdminCode) && !StringUtils.isEmpty(autoApplication.sAdminName)) {
            setLocationInfo(autoApplication.sAdminName, autoApplication.sAdminCode);
        } else {
            if (locationErrListener != null) {
                locationErrListener.getErrLocation();
            }
        }
    }

    public void saveCurrentCity(Regeocoder regeocoder) {
        // "".equals(null) is false, so a null city passes the earlier checks and is caught by the
        // last one without an exception.
        if (null == regeocoder || "".equals(regeocoder.city) || "未知区域".equals(regeocoder.address) || regeocoder.city == null) {
            // When a city is already chosen, a failed lookup is silent and keeps it; only when no
            // city code is stored does the user get a toast and the fallback. sAdminCode must be
            // non-null here.
            if (autoApplication.sAdminCode.equals("")) {
                Toast.makeText(context, "定位失败！", Toast.LENGTH_LONG).show();
                getLocationErr();
            }
        } else {
            String mGetCityString;
            // Example: 上海市 becomes 上海 before the lookup.
            if (regeocoder.city.endsWith("市")) {
                mGetCityString = regeocoder.city.substring(0, regeocoder.city.length() - 1);
            } else {
                mGetCityString = regeocoder.city;
            }
            final String mGetCodeString = getCityCode(mGetCityString);
            // Nothing happens when no code is found or when the found code equals the current one,
            // so locating the same city again does not prompt.
            if (mGetCodeString != null && mGetCodeString != null && !mGetCodeString.equals(autoApplication.sAdminCode)) {
                final String cityName = mGetCityString;
                // An existing city triggers a confirm dialog built from R.string.current_city with
                // the new name; Ok switches city and Cancel keeps the old one. With no existing
                // city the new one is applied at once.
                if (!autoApplication.sAdminCode.equals("")) {
                    String message = String.format(context.getString(R.string.current_city), mGetCityString);
                    AutoLocationDialog.getAutoLocationDialog(context, R.style.CustomDialog).setMessage(message)
                            .setOkButton(null, -1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setLocationInfo(cityName, mGetCodeString);

                                }
                            }).setCancelButton(null, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    setLocationInfo(mGetCityString, mGetCodeString);
                }
            }
        }
    }

    /**
     * Returns null while no provinces are loaded (count 0), or when no city name matches exactly
     * after one trailing 市 is removed; the first match in province order wins.
     */
    public String getCityCode(final String cityString) {
        if (autoApplication.mProvincesCount != 0) {
            String tempCityString;
            if (cityString.endsWith("市")) {
                tempCityString = cityString.substring(0, cityString.length() - 1);
            } else {
                tempCityString = cityString;
            }
            for (int i = 0; i < autoApplication.mProvincesCount; i++) {
                for (int j = 0; j < autoApplication.mCitiesList.get(i).size(); j++) {
                    if (tempCityString.equals(autoApplication.mCitiesList.get(i).get(j).name)) {
                        return autoApplication.mCitiesList.get(i).get(j).code;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Updates the application fields, persists them under spCityCode and spCityName, then hands
     * the code to sendLocationInfo.
     */
    public void setLocationInfo(String adminName, String adminCode) {

        autoApplication.sAdminCode = adminCode;
        autoApplication.sAdminName = adminName;
        SharedPreferenceHelper.getInstance(context).save("spCityCode", adminCode);
        SharedPreferenceHelper.getInstance(context).save("spCityName", adminName);

        sendLocationInfo(adminCode);
    }


    public void sendLocationInfo(String adminCode) {

    }

    private VechicleLimitListener vechicleLimitListener;

    public void setVechicleLimitListener(VechicleLimitListener vechicleLimitListener) {
        this.vechicleLimitListener = vechicleLimitListener;
    }

    public void getVehicleLimit(String city_code) {
        // The same fixed type value is sent with each request.
        int mUserCarType = 14;
        AppHomeNetWork.getInstance().getRestrictions(city_code, mUserCarType, null, new Callback<RestrictionResult>() {
            @Override
            public void success(RestrictionResult restrictionResult, Response response) {
                // The result is kept on the application before the listener runs, so doAfterInit
                // can read it from there; a failure leaves the previous result and does not call
                // the listener.
                autoApplication.mRestrictionResult = restrictionResult;
                if (vechicleLimitListener != null) {
                    vechicleLimitListener.doAfterInit();
                }
            }

            @Override
            public void failure(RetrofitError error) { }
        });
    }

    /**
     * Static nested class that holds the controller weakly, so a pending location callback does
     * not keep the controller reachable; if the controller has been collected, the callback does
     * nothing, not even stop location.
     */
    private static class MyMapListener implements AMapLocationListener {

        private WeakReference<CityInfoController> mInstance;

        public MyMapListener(CityInfoController controller) {
            mInstance = new WeakReference<CityInfoController>(controller);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            CityInfoController refInstance = mInstance.get();
            if(refInstance != null) {
                // Error code 0 is the success case; any other code, or a null location, takes the
                // error path.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        Regeocoder mRegeocoder = new Regeocoder();
                        mRegeocoder.address = aMapLocation.getAddress();
                        mRegeocoder.city = aMapLocation.getCity();
                        mRegeocoder.province = aMapLocation.getProvince();
                        refInstance.saveCurrentCity(mRegeocoder);

                        // what = 1 tells the handler passed to getCurrentCity that a location was
                        // handled; it is sent after saveCurrentCity has run.
                        Message msg = new Message();
                        msg.what = 1;
                        refInstance.mHandler.sendMessage(msg);

                        // The raw location is also shared through CityLocationHelper for other
                        // code.
                        CityLocationHelper.getInstance(refInstance.context).setAmapLocation(aMapLocation);
                    }

                } else{
                    refInstance.getLocationErr();
                }
                // Stops updates after the first callback on both paths, so each getCurrentCity
                // call is a one-shot request.
                AMapLocationHelper.getInstance(refInstance.context).stopLocation();
            }
        }
    }

    public interface VechicleLimitListener{
        void doAfterInit();
    }

    public interface LocationErrListener{
        void getErrLocation();
    }
}
