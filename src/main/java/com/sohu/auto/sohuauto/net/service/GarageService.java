/*
 * Declares the car catalogue lookups. They drill down from root brands to a brand's model groups,
 * then to one model's details and its specs. Each step passes an id from the previous step's
 * results as a path segment. List responses arrive as maps from string keys to grouped lists. Each
 * instance builds its own Api when constructed and hands it out through getGarageApi.
 */
package com.sohu.auto.sohuauto.net.service;

import com.sohu.auto.sohuauto.entities.garage.BrandGroup;
import com.sohu.auto.sohuauto.entities.garage.Model;
import com.sohu.auto.sohuauto.entities.garage.ModelGroup;
import com.sohu.auto.sohuauto.entities.garage.Specs;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 汽车 车型网络请求
 */
public class GarageService {


    private Api mGarageApi = ServiceFactory.createService("http://vio.example/", Api.class);

    public GarageService() {
    }

    public Api getGarageApi() {
        return mGarageApi;
    }


    public interface Api {
        /**
         * 获取rootBrands信息
         */
        @GET("db/rootBrands")
        Observable<Response<Map<String, List<BrandGroup>>>> getRootBrands();

        @GET("db/rootBrands/{rootbrand_id}/brandModels")
        Observable<Response<Map<String, List<ModelGroup>>>> getBrandModels(@Path("rootbrand_id") Integer rootbrand_id);

        @GET("db/models/{model_id}")
        Observable<Response<Model>> getModelDetailById(@Path("model_id") Integer modelId);

        @GET("db/models/{model_id}/specs")
        Observable<Response<Map<String, List<Specs>>>> getSpecs(@Path("model_id") Integer modelId);
    }


}
