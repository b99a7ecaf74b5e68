/*
 * Retrofit client for one price-cut ranking endpoint, reached through a lazily built shared
 * service from getInstance. All nine filters are Strings, so callers format page numbers, ids and
 * sort codes themselves before the call. The reply is converted to SpecialCarResult and delivered
 * to the callback.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialCarResult;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class SpecialCarNetwork {

    private static SpecialCarService instance;

    public static synchronized SpecialCarService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(SpecialCarService.class,
                    "http://pricecut.example/",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface SpecialCarService {

        /**
         * Passes each of the nine Strings as a query parameter under its annotated name, then
         * reports the result to the callback.
         */
        @GET("/todb/get_jiangjia_rank_jsonp.html")
        void getPromotionCarList(@Query("brandId") String brandId,
                                 @Query("modelId") String modelId,
                                 @Query("trimmId") String trimmId,
                                 @Query("currentPage") String currentPage,
                                 @Query("pageSize") String pageSize,
                                 @Query("priceRange") String priceRange,
                                 @Query("autoLevel") String autoLevel,
                                 @Query("sort") String sort,
                                 @Query("cityId") String cityId,
                                 Callback<SpecialCarResult> callback);

    }
}
