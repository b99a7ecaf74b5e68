/*
 * Queries service dealers for a city, sends free-text feedback, and checks a per-city Boolean
 * status, all through one lazily built, shared Retrofit service. getMaintenances and
 * getMaintenancesWrap take the same filter, sort, coordinate and paging parameters and differ only
 * in path and reply shape: a map of lists versus a wrapper object.
 */
package com.sohu.auto.driverhelperlib.network;

import com.sohu.auto.driverhelperlib.entity.FeedBack;
import com.sohu.auto.driverhelperlib.entity.MaintenanceDealer;
import com.sohu.auto.driverhelperlib.entity.MaintenanceDealerWrap;
import com.sohu.auto.driverhelperlib.network.base.BaseErrorHandler;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class MaintenanceNetwork {

    public static interface MaintenanceDealerService {
        /**
         * Retrofit 1 drops null arguments from the query string, so unused filters or coordinates
         * can be passed as null; sort and asc travel as plain strings.
         */
        @GET("/maintenances")
        public void getMaintenances(
                @Query("citycode") String cityCode, @Query("category") String category, @Query("spec_id") Integer specId,
                @Query("sort") String sortField, @Query("asc") String asc,
                @Query("mars_lat") Double marsLat, @Query("mars_long") Double marsLong,
                @Query("start") Integer start, @Query("count") Integer counts,
                Callback<Map<String, List<MaintenanceDealer>>> callback);

        @GET("/maintenances_wrap")
        public void getMaintenancesWrap(
                @Query("citycode") String cityCode, @Query("category") String category, @Query("spec_id") Integer specId,
                @Query("sort") String sortField, @Query("asc") String asc,
                @Query("mars_lat") Double marsLat, @Query("mars_long") Double marsLong,
                @Query("start") Integer start, @Query("count") Integer counts,
                Callback<MaintenanceDealerWrap> callback);

        /**
         * Form-encoded, so the content goes out as the single field detail in the request body.
         */
        @FormUrlEncoded
        @POST("/maintenances/feedbacks")
        public void feedBacks(@Field("detail") String content, Callback<FeedBack> callback);

        @GET("/apphome/maintenance_city_status")
        public void getMaintenanceStatus(@Query("citycode") String cityCode, Callback<Map<String, Boolean>> callback);
    }

    /**
     * Key for the Boolean in the map reply of getMaintenanceStatus.
     */
    public static final String MAP_KEY_ACTIVE = "active";
    private static MaintenanceDealerService instance;

    public static synchronized MaintenanceDealerService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(MaintenanceDealerService.class, ProtocolDef.AVES_HOSE, new BaseErrorHandler());
        }
        return instance;
    }

}
