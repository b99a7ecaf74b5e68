/*
 * Sends traffic violation queries for a city code to the same vioquery endpoint, either as a JSON
 * object or as a prebuilt body labelled gzip.
 */
package com.sohu.auto.sohuauto.net.service;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryResult;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 违章查询
 */
public class ViolationQueryNetwork {

    /**
     * Synchronized, so concurrent callers go through createService one at a time; the result is
     * not cached here.
     */
    public static synchronized ViolationQueryService getInstance() {
        return ServiceFactory.createService("http://vio.example/", ViolationQueryService.class);
    }


    public interface ViolationQueryService {
        @Headers("Content-type:application/json")
        @POST("vioquery/{citycode}")
        Observable<Response<QueryResult>> query(@Path("citycode") Integer cityCode, @Body JSONObject param);

        /**
         * The body is a raw RequestBody, so its bytes can match the gzip encoding that the header
         * announces.
         */
        @Headers({"Content-type:application/json", "Content-Encoding:gzip"})
        @POST("vioquery/{citycode}")
        Observable<Response<QueryResult>> submitQueryResult(@Path("citycode") Integer cityCode, @Body RequestBody param);
    }
}
