/*
 * Fetches the province and city parameters from vioquery/cityparams and sends the remembered ETag
 * value as a header.
 */
package com.sohu.auto.sohuauto.net.service;

import com.sohu.auto.sohuauto.entities.Province;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public class CityService {

    /**
     * Static, so every CityService instance shares one ETag. It stays null until setETag is
     * called, and while it is null Retrofit leaves the ETag header off.
     */
    private static String ETag;
    public static final String PARAM_PROVINCES = "provinces";
    private Api cityApi = ServiceFactory.createService("http://vio.example/",Api.class);


    public static void setETag(String eTag) {
        ETag = eTag;
    }

    public static String getETag() {
        return ETag;
    }

    public Api getCityApi() {
        return cityApi;
    }

    public interface Api {
        //查询城市信息
        @GET("vioquery/cityparams")
        Observable<Response<Map<String,List<Province>>>> getCities(@Header("ETag") String ETag);
    }
}
