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
 * 任务/金币接口; H5 页面通过 JS 桥转来的请求 (get/post 任意地址) 也由这里带上登录态发出,
 * 回答按原样的 JSON 交还页面 (数字不变成浮点).
 */
public class MissionApi {

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {

        /**
         * 完成一次任务 (type 见 MissionRecord 的 TYPE_*)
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
