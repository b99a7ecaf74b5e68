/*
 * Fetches ad information for a city code from the news/ad endpoint at the host root.
 */
package com.sohu.auto.sohuauto.net.service;

import com.sohu.auto.sohuauto.entities.AdInfo;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class AdService {

    public interface Api {
        /**
         * 获取广告信息
         */
        @GET("/news/ad")
        Observable<Response<AdInfo>> getAd(@Query("citycode") String citycode);
    }

    /**
     * If citycode is null, Retrofit omits that query parameter and the request goes out without a
     * city.
     */
    public static Api getApi() {
        return ServiceFactory.createService("https://app.example/", Api.class);
    }
}
