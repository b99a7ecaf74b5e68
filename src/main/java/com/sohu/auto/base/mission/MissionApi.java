package com.sohu.auto.base.mission;

import com.google.gson.JsonElement;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Mission/coin API; requests H5 pages pass over the JS bridge (get/post to any address) are also sent from here with the login state,
 * and the answers go back to the page as the JSON came (numbers don't turn into floats).
 */
public class MissionApi {

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {

        /**
         * Completes a mission once (type: see MissionRecord's TYPE_*)
         */
        @POST("missions/complete")
        Observable<Response<MissionResponse>> completeMission(@Header("X-SA-AUTH") String auth, @Query("type") long type);

        @GET
        Observable<Response<JsonElement>> get(@Url String url, @Header("X-SA-AUTH") String auth);

        @POST
        Observable<Response<JsonElement>> post(@Url String url, @Header("X-SA-AUTH") String auth);

        @FormUrlEncoded
        @POST
        Observable<Response<JsonElement>> post(@Url String url, @Header("X-SA-AUTH") String auth, @FieldMap Map<String, String> params);
    }
}
