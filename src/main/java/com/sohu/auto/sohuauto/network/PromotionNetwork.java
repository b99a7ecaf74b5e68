/*
 * Lazily caches one Retrofit service on the partners host that fetches one promotion's detail by
 * id.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.entities.net.SpecialCarDetailResult;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class PromotionNetwork {

    private static PromotionService instance;

    public static synchronized PromotionService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(PromotionService.class,
                    "http://partners.example/", new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface PromotionService {

        /**
         * The id is sent as a query parameter, so id 42 goes out as id=42, and the reply is parsed
         * into SpecialCarDetailResult.
         */
        @GET("/api/jiangjiaDetailPageById")
        void getPromotionDetail(@Query("id") String id,
                                Callback<SpecialCarDetailResult> callback);

    }
}
