/*
 * Declares the home-screen REST calls as a Retrofit interface and hands out one shared
 * implementation of it. Each method returns nothing and delivers the parsed body or the failure to
 * its Callback. getInstance builds the service lazily through NetworkUtil.getService with the
 * shared host constant and a fresh BaseErrorHandler, then reuses it.
 */
package com.sohu.auto.driverhelperlib.network;

import com.sohu.auto.driverhelperlib.entity.Article;
import com.sohu.auto.driverhelperlib.entity.Banner;
import com.sohu.auto.driverhelperlib.entity.Promotion;
import com.sohu.auto.driverhelperlib.entity.RestrictionResult;
import com.sohu.auto.driverhelperlib.entity.Weather;
import com.sohu.auto.driverhelperlib.network.base.BaseErrorHandler;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class AppHomeNetWork {

    public static interface AppHomeService {
        /**
         * The query key here is spelled cityCode, unlike citycode in the other calls; the server
         * receives exactly these strings.
         */
        @GET("/apphome/weather")
        public void getTodayWeather(@Query("cityCode") String cityCode, Callback<Weather> callback);

        /**
         * Retrofit 1 skips null query values, so days or date passed as null are left out of the
         * URL.
         */
        @GET("/apphome/restrictions")
        public void getRestrictions(@Query("citycode") String cityCode, @Query("days") Integer days,
                                    @Query("date") String date, Callback<RestrictionResult> callback);

        @GET("/apphome/banners")
        public void getBanners(@Query("citycode") String cityCode, Callback<Map<String, List<Banner>>> callback);

        @GET("/articles")
        public void getArticles(@Query("citycode") String cityCode, @Query("start") Integer start, @Query("count") Integer count,
                                Callback<Map<String, List<Article>>> callback);

        @GET("/promotions")
        public void getPromotions(@Query("citycode") String cityCode, @Query("start") Integer start, @Query("count") Integer count,
                                  Callback<Map<String, List<Promotion>>> callback);

        /**
         * The Integer's text replaces {promotion_id}, so promotionId 42 requests /promotions/42.
         */
        @GET("/promotions/{promotion_id}")
        public void getPromotion(@Path("promotion_id") Integer promotionId, Callback<Promotion> callback);
    }

    private static AppHomeService instance;

    /**
     * synchronized keeps concurrent first calls from building two services; later calls return the
     * cached one.
     */
    public static synchronized AppHomeService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(AppHomeService.class, ProtocolDef.AVES_HOSE, new BaseErrorHandler());
        }
        return instance;
    }

}
