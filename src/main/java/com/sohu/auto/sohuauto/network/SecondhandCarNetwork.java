/*
 * Retrofit client for used-car listings and for the detail of one car, on its own host and built
 * through NetworkUtilNoHeader rather than NetworkUtil. Callers get the shared service from
 * getInstance. The list call takes its filters as query parameters, and the detail call takes only
 * carId. Both wrap their results in SecondhandCarResponse.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCarDetail;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SecondhandCarResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtilNoHeader;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class SecondhandCarNetwork {

    private static SecondhandCarService instance;

    public static synchronized SecondhandCarService getInstance() {
        if (instance == null) {
            instance = NetworkUtilNoHeader.getService(SecondhandCarService.class, "http://usedcars.example/", new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface SecondhandCarService {

        /**
         * brandId is a boxed Integer and may be null. The other numeric filters are primitives, so
         * the caller always supplies a value for each of them.
         */
        @GET("/api/dbweb/searchCarList/")
        void getSecondhandCarList(@Query("districtId") String districtId,
                                  @Query("brandId") Integer brandId,
                                  @Query("modelId") long modelId,
                                  @Query("usedYear") int usedYear,
                                  @Query("mileage") int mileage,
                                  @Query("carType") int carType,
                                  @Query("paixu") int paixu,
                                  @Query("startIndex") int startIndex,
                                  @Query("limit") int limit,
                                  Callback<SecondhandCarResponse<List<SecondhandCar>>> callback);

        /**
         * The path ends in a slash, so the query follows it, as in /api/dbweb/detail/?carId=123.
         */
        @GET("/api/dbweb/detail/")
        void getSecondhandCarDetailInfo(@Query("carId") String carId,
                                        Callback<SecondhandCarResponse<SecondhandCarDetail>> callback);

    }
}
