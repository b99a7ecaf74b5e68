/*
 * Exposes a single call that fetches province data, grouped under string keys, from its own host
 * rather than the shared one used elsewhere.
 */
package com.sohu.auto.driverhelperlib.network;

import com.sohu.auto.driverhelperlib.entity.Province;
import com.sohu.auto.driverhelperlib.network.base.BaseErrorHandler;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;

public class CityNetwork {

    public static interface CityService {
        @GET("/vioquery/cityparams")
        public void getCities(Callback<Map<String, List<Province>>> callback);
    }

    private static String CITY_HOST = "http://city-params.example/";

    private static CityService instance;
    /**
     * Key name provinces, for reading the list out of the map that getCities returns.
     */
    public static final String PARAM_PROVINCES = "provinces";

    public static synchronized CityService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(CityService.class, CITY_HOST, new BaseErrorHandler());
        }
        return instance;
    }
}
