/*
 * Walks the car catalogue in steps: root brands, then the model groups under one root brand id,
 * then the specs of one model id, plus a detail lookup for a single model. Ids from one reply
 * become path segments of the next call, and the list replies arrive wrapped in string-keyed maps.
 * One service is built lazily and shared.
 */
package com.sohu.auto.driverhelperlib.network;

import com.sohu.auto.driverhelperlib.entity.BrandGroup;
import com.sohu.auto.driverhelperlib.entity.Model;
import com.sohu.auto.driverhelperlib.entity.ModelGroup;
import com.sohu.auto.driverhelperlib.entity.Specs;
import com.sohu.auto.driverhelperlib.network.base.BaseErrorHandler;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class DBNetwork {

    public static interface CarSpecsService {

        @GET("/db/rootBrands")
        public void getRootBrands(Callback<Map<String, List<BrandGroup>>> callback);

        @GET("/db/rootBrands/{rootbrand_id}/brandModels")
        public void getBrandModels(@Path("rootbrand_id") Integer rootBrandId, Callback<Map<String, List<ModelGroup>>> callback);

        @GET("/db/models/{model_id}/specs")
        public void getSpecs(@Path("model_id") Integer modelId, Callback<Map<String, List<Specs>>> callback);

        @GET("/db/models/{model_id}")
        public void getModelDetailById(@Path("model_id") Integer modelId, Callback<Model> callback);
    }

    /**
     * Keys for reading the lists out of the map replies of getRootBrands, getBrandModels and
     * getSpecs, in that order.
     */
    public static final String MAP_KEY_ROOT_BRANDS = "brands";
    public static final String MAP_KEY_BRAND_MODELS = "brandModels";
    public static final String MAP_KEY_SPECS = "specs";

    private static CarSpecsService instance;

    public static synchronized CarSpecsService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(CarSpecsService.class, ProtocolDef.AVES_HOSE, new BaseErrorHandler());
        }
        return instance;
    }


}
