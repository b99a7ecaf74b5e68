/*
 * Lazily caches one Retrofit service for the shops host that submits a price-inquiry order. The
 * response is read into a string-to-string map rather than a typed entity.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class Dealer2Network {

    private static Dealer2Service instance;

    public static synchronized Dealer2Service getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(Dealer2Service.class,
                    "http://shops.example/", new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface Dealer2Service {

        /**
         * Series and brand ids go out as modelId and brandId. typeSet, orderType, gender and
         * logType are primitive ints, so they are always sent, for example gender 1 as gender=1.
         */
        @GET("/indexSignUp/tuanOrder.html")
        void doInquiryPrice(
                @Query("typeSet") int typeSet, @Query("mobile") String phone,
                @Query("cnName") String name, @Query("cityId") String cityId,
                @Query("modelId") String carsSeriesId, @Query("brandId") String carsBrandId,
                @Query("orderType") int order, @Query("gender") int sex,
                @Query("trimmId") String trimmId, @Query("dealerId") String dealerId,
                @Query("logType") int logType,
                Callback<HashMap<String, String>> callback);

    }
}
