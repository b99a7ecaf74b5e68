/*
 * Declares a Retrofit service on DebugConfig.DEALER_HOST that lists dealers by series, dealer type
 * and city, and fetches one dealer by id. It is exposed as a single lazily created shared
 * instance.
 */
package com.sohu.auto.searchcar.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.searchcar.entity.DealerBaseInfo;
import com.sohu.auto.searchcar.entity.DealerInfo;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

@Deprecated
public class DealerAPI {

    /**
     * Holder-class idiom: INSTANCE is created only when getInstance first touches InstanceHolder,
     * and JVM class initialization makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        static Api INSTANCE = ServiceFactory.createService(DebugConfig.DEALER_HOST, Api.class);
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface Api {
        /**
         * The leading slash makes Retrofit resolve the path from the host root, dropping any path
         * segment in the base URL.
         */
        @GET("/api/dealerForDbSerisePageInterface")
        Observable<Response<List<DealerInfo>>> getDealerList(@Query("seriseId") String serise, @Query("dealerType") String dealerType, @Query("cityCode") String cityCode);

        @GET("/api/getDealerInfoById")
        Observable<Response<DealerBaseInfo>> getDealerInfo(@Query("dealerId") String dealerId);
    }
}
