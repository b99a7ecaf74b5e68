/*
 * Retrofit definitions for the violation service: getConditions fetches ProvinceCondition lists
 * without a token, and query fetches a Violation for one car id with the session token in
 * X-SA-AUTH. One service instance is built lazily through the holder class on the first
 * getInstance call.
 */
package com.sohu.auto.violation.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.violation.entity.ProvinceCondition;
import com.sohu.auto.violation.entity.Violation;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public class ViolationApi {
    public interface Api {
        @GET("violation/conditions")
        Observable<Response<List<ProvinceCondition>>> getConditions();

        /**
         * verbose is sent as given; passing null drops it from the query string, as Retrofit does
         * for any null query value.
         */
        @GET("violation/inquiry")
        Observable<Response<Violation>> query(@Header("X-SA-AUTH") String token, @Query("carId") Integer carId,
                                              @Query("verbose") Integer verbose);
    }

    private ViolationApi() {
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static Api INSTANCE = ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }
}
