/*
 * Keeps the current city and a server-supplied province/city list for the app, and resolves names
 * and codes against that list. Building the single instance reads the last saved city code and
 * name from shared preferences and asks the server for provinces. When they arrive, province and
 * city names are stripped of administrative suffixes, the list replaces the static mProvinces, and
 * one AMap location fix is requested. A located city found in the list becomes the current city.
 * The static lookup helpers compare names only after the same suffix stripping.
 */
package com.sohu.auto.driverhelperlib.data;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.BasePlace;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.network.CityNetwork;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;
import com.sohu.auto.driverhelperlib.utils.SharedPreferenceHelper;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.driverhelperlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CityLocationHelper {
    private static CityLocationHelper instance;
    private Context mContext;
    private String mCityCode;
    private String mCityName;
    /**
     * Static and shared by the static lookup below. Each reply replaces it whole, and it stays an
     * empty list until the first reply arrives.
     */
    private static List<Province> mProvinces;
    private AMapLocation mAmapLocation;

    private static final String SP_CITY_CODE = "sp_city_code";
    private static final String SP_CITY_NAME = "sp_city_name";
    private static final String SP_AMAP_LOCATION = "sp_amap_location";

    private OnUpdateProvinceListener onUpdateProvinceListener;

    /**
     * Only the application context is kept, so holding the singleton does not pin an Activity. The
     * server request starts here, so the first getInstance call triggers loading.
     */
    private CityLocationHelper(Context context) {
        this.mContext = context.getApplicationContext();
        this.mCityCode = SharedPreferenceHelper.getInstance(mContext).getString(SP_CITY_CODE);
        this.mCityName = SharedPreferenceHelper.getInstance(mContext).getString(SP_CITY_NAME);
        mProvinces = new ArrayList<>();
        getProvincesFromServer();
    }

    public synchronized static CityLocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CityLocationHelper.class) {
                if (instance == null) {
                    instance = new CityLocationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * On success the stored names are normalised first, so the name comparisons in getCityCode and
     * similar methods match stripped input. The location request is made only after the list is
     * ready, because the location callback needs the list to map a city name to a code. On failure
     * the list stays as it was and no location is requested.
     */
    private void getProvincesFromServer() {
        CityNetwork.getInstance().getCities(new Callback<Map<String, List<Province>>>() {

            @Override
            public void success(Map<String, List<Province>> getCitiesResponse, Response response) {
                List<Province> provinces = getCitiesResponse.get("provinces");
                for (int i = 0; i < provinces.size(); i++) {
                        provinces.get(i).name = removeSuffix(provinces.get(i).name);
                    if (provinces.get(i).cities != null) {
                        for (int j = 0; j < provinces.get(i).cities.size(); j++) {
                            provinces.get(i).cities.get(j).name = removeSuffix(provinces.get(i).cities.get(j).name);
                        }
                    }
                }
                mProvinces = provinces;
                getLocation(mProvinces);
                ResponseMsgUtils.d(mContext, response);
            }

            @Override
            public void failure(RetrofitError error) {
                ResponseMsgUtils.d(mContext, error);
            }
        });
    }

    /**
     * Null or empty input gives "". The replacements run in order. For example "广东省" becomes "广东",
     * and "蒙古自治州" is removed whole before the shorter "自治州" is tried. Every occurrence is removed,
     * not just a trailing one, so these words are also cut from the middle of a name.
     */
    public static String removeSuffix(String name) {
        return StringUtils.isEmpty(name) ? "" : name.replace("省", "").replace("市", "").replace("自治区", "")
                .replace("县", "").replace("蒙古自治州", "").replace("自治州", "").replace("哈萨克", "").replace("柯尔克孜", "")
                .replace("羌族", "").replace("土家族", "").replace("苗族", "").replace("布依族", "").replace("侗族", "")
                .replace("蒙古族", "").replace("藏族", "").replace("彝族", "").replace("哈尼族", "").replace("傣族", "")
                .replace("白族", "").replace("景颇族", "").replace("傈僳族", "").replace("回族", "").replace("维吾尔", "")
                .replace("壮族", "").replace("地区", "").replace("朝鲜族", "");
    }

    /**
     * The located city name is stripped and looked up in the given list. Only a match updates
     * mCityCode, mCityName and the stored location. These are direct field assignments, so the
     * located city is not written to shared preferences the way setCityCode and setCityName write
     * it. Location is stopped after the first callback, so at most one fix is used per request.
     */
    private void getLocation(final List<Province> provinces) {
        AMapLocationHelper.getInstance(mContext).setAMapLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    String tempCityNameStr = removeSuffix(aMapLocation.getCity());
                    String tempCityCodeStr = getCityCode(provinces, tempCityNameStr);
                    if (tempCityCodeStr != null) {
                        mCityCode = tempCityCodeStr;
                        mCityName = tempCityNameStr;
                        setAmapLocation(aMapLocation);
                    }
                } else {
                    ToastUtil.shortShow(mContext, mContext.getString(R.string.toast_fail_to_locate_to_current_city));
                }
                AMapLocationHelper.getInstance(mContext).stopLocation();
            }
        });
        AMapLocationHelper.getInstance(mContext).startLocation();
    }

    /**
     * Same normalisation as getProvincesFromServer, but no location request follows. A listener
     * must be set through setOnUpdateProvinceListener before this call, because success calls it
     * without a null check. On failure the listener is not called.
     */
    public void updateProvince() {
        CityNetwork.getInstance().getCities(new Callback<Map<String, List<Province>>>() {

            @Override
            public void success(Map<String, List<Province>> getCitiesResponse, Response response) {
                List<Province> provinces = getCitiesResponse.get("provinces");
                for (int i = 0; i < provinces.size(); i++) {
                    provinces.get(i).name = removeSuffix(provinces.get(i).name);
                    if (provinces.get(i).cities != null) {
                        for (int j = 0; j < provinces.get(i).cities.size(); j++) {
                            provinces.get(i).cities.get(j).name = removeSuffix(provinces.get(i).cities.get(j).name);
                        }
                    }
                }
                mProvinces = provinces;
                onUpdateProvinceListener.updateSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                ResponseMsgUtils.d(mContext, error);
            }
        });
    }

    public interface OnUpdateProvinceListener {
        void updateSuccess();
    }

    public void setOnUpdateProvinceListener(OnUpdateProvinceListener onUpdateProvinceListener) {
        this.onUpdateProvinceListener = onUpdateProvinceListener;
    }

    public List<Province> getProvinces() {
        return mProvinces;
    }


    public AMapLocation getAmapLocation() {
        return mAmapLocation;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setAmapLocation(AMapLocation amapLocation) {
        this.mAmapLocation = amapLocation;
    }

    /**
     * Unlike the location callback, these setters also persist the value, so it is restored by the
     * constructor on the next launch.
     */
    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
        SharedPreferenceHelper.getInstance(mContext).save(SP_CITY_CODE, cityCode);
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
        SharedPreferenceHelper.getInstance(mContext).save(SP_CITY_NAME, cityName);
    }

    /**
     * The input is stripped before comparison. A province with no city list is matched by its own
     * name; otherwise only its cities are compared and the province name is ignored. The first
     * match in list order wins, and its numeric code is returned as a string. Null means no match.
     */
    public static String getCityCode(List<Province> provinces, String cityName) {
        String name = removeSuffix(cityName);

        for (Province prov : provinces) {
            if (prov.cities == null) {
                if (prov.name.equals(name)) {
                    return "" + prov.code;
                }
            } else {
                for (City city : prov.cities) {
                    if (city.name.equals(name)) {
                        return "" + city.code;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Same matching rule as getCityCode, but it returns the matching Province or City object
     * itself.
     */
    public static BasePlace getCityOrProvinceByCityName(List<Province> provinces, String cityName) {
        String name = removeSuffix(cityName);

        for (Province prov : provinces) {
            if (prov.cities == null) {
                if (prov.name.equals(name)) {
                    return prov;
                }
            } else {
                for (City city : prov.cities) {
                    if (city.name.equals(name)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matching is by code and uses equals on the stored code. A province with a city list is never
     * returned itself, only one of its cities.
     */
    public static BasePlace getCityOrProvinceByCityCode(List<Province> provinces, Integer cityCode) {

        for (Province prov : provinces) {
            if (prov.cities == null) {
                if (prov.code.equals(cityCode)) {
                    return prov;
                }
            } else {
                for (City city : prov.cities) {
                    if (city.code.equals(cityCode)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Searches the static mProvinces, so it returns null for any code until the first server reply
     * has filled the list.
     */
    public static BasePlace getCityOrProvinceByCityCode(Integer cityCode) {

        for (Province prov : mProvinces) {
            if (prov.cities == null) {
                if (prov.code.equals(cityCode)) {
                    return prov;
                }
            } else {
                for (City city : prov.cities) {
                    if (city.code.equals(cityCode)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other lookups, cityName is not stripped here, so callers must pass an
     * already-normalised name. The result is the stripped name of the province that contains the
     * city. Any exception in the search, such as a null list, is printed and gives null.
     */
    public static String getProvinceFullName(List<Province> provinces, String cityName) {
        try {
            for (Province prov : provinces) {
                if (prov.cities == null) {
                    if (prov.name.equals(cityName)) {
                        return prov.name;
                    }
                } else {
                    for (City city : prov.cities) {
                        if (city.name.equals(cityName)) {
                            return prov.name;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
