/*
 * Lazily caches one Retrofit service for the partners host with two dealer lookups. One returns
 * the dealers for a series, dealer type and city; the other returns one dealer's base info by id.
 * The DealerInfo used here is the searchcar entity, not the specialcar one.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.searchcar.entity.DealerBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.DealerInfo;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class DealerNetwork {

    private static DealerService instance;

    public static synchronized DealerService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(DealerService.class,
                    "http://partners.example/", new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface DealerService {

        /**
         * The callback receives the JSON array parsed into a list of DealerInfo objects.
         */
        @GET("/api/dealerForDbSerisePageInterface")
        void getDealerList(@Query("seriseId") String seriseId,
                           @Query("dealerType") String dealerType, @Query("cityCode") String cityCode,
                           Callback<List<DealerInfo>> callback);

        @GET("/api/getDealerInfoById")
        void getDealerInfo(@Query("dealerId") String dealerId,
                           Callback<DealerBaseInfo> callback);

    }
}
