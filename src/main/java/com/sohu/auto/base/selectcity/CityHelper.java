/*
 * Loads the bundled province and city list, finds the user's city by location and stores it in
 * SharedPreferences. init must run first: it opens the prefs, builds the LocationManager,
 * registers on EventBus and starts a thread that parses china_province.json. That thread posts
 * ProvinceUpdateEvent and only then starts location, so the city lookup has data. The first
 * UserLocation or LocateError event saves a city, falling back to 北京/110000, then stops location
 * and unregisters.
 */
package com.sohu.auto.base.selectcity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.location.LocateError;
import com.sohu.auto.location.LocationManager;
import com.sohu.auto.location.UserLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityHelper {

    /**
     * Keys in the "locationInfo.sp" prefs; each value is stored as a string.
     */
    private static final String SP_CURRENT_CITY_NAME = "currentCityName";
    private static final String SP_CURRENT_CITY_CODE = "currentCityCode";
    private static final String SP_CURRENT_LATITUDE = "currentLatitude";
    private static final String SP_CURRENT_LONGITUDE = "currentLongitude";

    private Gson mGson;
    private SharedPreferences mPreferences;

    private LocationManager mManager;

    /**
     * Null until the background task has parsed the asset; isProvinceInit reports whether that has
     * happened.
     */
    private List<Province> mProvinces;

    private static Application mApplication;

    private Runnable mProvinceInitTask = new Runnable() {
        @Override
        public void run() {
            // Try-with-resources closes the reader and stream even if parsing fails.
            try (InputStream inputStream = mApplication.getAssets().open("china_province.json");
                 InputStreamReader reader = new InputStreamReader(inputStream)) {
                mProvinces = mGson.fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
                // Lets screens waiting on the list refresh once it is ready.
                EventBus.getDefault().post(new ProvinceUpdateEvent());
                // Started here, after parsing, so location events are only looked up against a
                // loaded list. On IOException location is never started.
                mManager.startLocation(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private static class Holder {
        private static final CityHelper INSTANCE = new CityHelper();
    }

    private CityHelper() {
        mGson = new Gson();
    }

    public static CityHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application app) {
        mApplication = app;
        // Must come before any getter, since every current-city read and write goes through
        // mPreferences.
        mPreferences = app.getSharedPreferences("locationInfo.sp", Context.MODE_PRIVATE);

        mManager = new LocationManager.Builder(app).build();
        // Registration is what delivers onCityEvent and onLocateErrorEvent; stopLocation undoes
        // it.
        EventBus.getDefault().register(this);

        // Parsing runs off the main thread; callers wait for ProvinceUpdateEvent or check
        // isProvinceInit.
        new Thread(mProvinceInitTask).start();
    }

    /**
     * @return 省份城市列表
     */
    public List<Province> getProvinces() {
        // Returns a copy, so callers can change it without touching the shared list.
        return new ArrayList<>(mProvinces);
    }

    /**
     * 判断省份城市列表是否已经初始化
     */
    public boolean isProvinceInit() {
        return mProvinces != null && mProvinces.size() != 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(UserLocation userLocation) {
        String cityName = userLocation.getCityName();
        City city = getCityByCityName(cityName);
        initLocationCityInfo(city);
        mPreferences.edit()
                .putString(SP_CURRENT_LATITUDE, "" + userLocation.getLatitude())
                .putString(SP_CURRENT_LONGITUDE, "" + userLocation.getLongitude())
                .apply();
        // Only the first location result is used, because this unregisters from EventBus.
        stopLocation();
    }

    /**
     * A null city, from a failed match or a locate error, is replaced by 北京 with code 110000, the
     * same defaults the getters use.
     */
    private void initLocationCityInfo(City city) {
        if (city == null) {
            city = new City();
            //未能确定城市时默认是北京
            city.name = "北京";
            city.code = "110000";
        }
        mPreferences.edit()
                .putString(SP_CURRENT_CITY_CODE, city.code)
                .putString(SP_CURRENT_CITY_NAME, city.name).apply();
    }

    /**
     * Linear scan over every province's cities; the first exact name match wins. Returns null when
     * nothing matches.
     */
    public City getCityByCityName(String cityName) {
        // For example "北京市" is reduced to "北京" before comparing with the stored names.
        String s = AddressUtils.removeSuffix(cityName);
        for (int i = 0; i < mProvinces.size(); i++) {
            List<City> cities = mProvinces.get(i).cities;
            // Provinces without a city list are skipped.
            if (cities == null) {
                continue;
            }
            for (int j = 0; j < cities.size(); j++) {
                City city = cities.get(j);
                if (city.name.equals(s)) {
                    return city;
                }
            }
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateErrorEvent(LocateError event) {
        // A failed locate stores the default city and ends locating just like a success.
        initLocationCityInfo(null);
        stopLocation();
    }

    private void stopLocation() {
        mManager.stopLocation();
        // After this no further location or error events reach this helper.
        EventBus.getDefault().unregister(this);
    }

    public String getCurrentCityName() {
        return mPreferences.getString(SP_CURRENT_CITY_NAME, "北京");
    }

    public String getCurrentCityCode() {
        return mPreferences.getString(SP_CURRENT_CITY_CODE, "110000");
    }

    public String getCurrentLatitude() {
        // "0" is returned when no location has been saved yet.
        return mPreferences.getString(SP_CURRENT_LATITUDE, "0");
    }

    public String getCurrentLongitude() {
        return mPreferences.getString(SP_CURRENT_LONGITUDE, "0");
    }

    public void setCurrentCity(String name, String code) {
        // Empty or null name or code leaves the stored city unchanged.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
            mPreferences.edit()
                    .putString(SP_CURRENT_CITY_CODE, code)
                    .putString(SP_CURRENT_CITY_NAME, name)
                    .apply();
        }
    }
}
