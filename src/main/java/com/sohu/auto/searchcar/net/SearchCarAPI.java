/*
 * Declares the main Retrofit service for car search on DebugConfig.INDEX_AD_ENDPOINT. It covers
 * condition search, pictures and their counts and colors, brands, models, trims, configuration,
 * owner evaluations and dealers. Each call returns an RxJava Observable of a raw Response, and one
 * shared Api instance is created lazily through a holder class. Several endpoints take the same
 * ids either as path segments or as query values, and some are declared twice with different
 * parameter or result types.
 */
package com.sohu.auto.searchcar.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.searchcar.entity.Brand;
import com.sohu.auto.searchcar.entity.CarColorListResponse;
import com.sohu.auto.searchcar.entity.CarModel;
import com.sohu.auto.searchcar.entity.CarModelEvalBean;
import com.sohu.auto.searchcar.entity.CarModelPraiseBean;
import com.sohu.auto.searchcar.entity.CarModelPraisedetailBean;
import com.sohu.auto.searchcar.entity.CarPicCountResponse;
import com.sohu.auto.searchcar.entity.CarPicResponse;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.ModelDealer;
import com.sohu.auto.searchcar.entity.ModelSummary;
import com.sohu.auto.searchcar.entity.SearchByConditionResponse;
import com.sohu.auto.searchcar.entity.Trim;
import com.sohu.auto.searchcar.entity.TrimDealer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class SearchCarAPI {

    /**
     * Built on first use of getInstance, once, by JVM class initialization.
     */
    private static class InstanceHolder {
        static Api INSTANCE = ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface Api {
        /**
         * All twelve filters go into one path segment joined by hyphens, in declaration order. For
         * example, zeros for the first eight values, minPrice 10, maxPrice 20, pageIndex 1 and
         * pageSize 20 give result-0-0-0-0-0-0-0-0-10-20-1-20. Primitive ints mean no value can be
         * left out.
         */
        @GET("api/search/result-{price}-{national}-{carBody}-{carType}-{engine}-{transDrv}-{conf}-{driveType}-{minPrice}-{maxPrice}-{pageIndex}-{pageSize}")
        Observable<Response<SearchByConditionResponse>> searchCarByCondition(@Path("price") int price, @Path("national") int national,
                                                                             @Path("carBody") int carBody,
                                                                             @Path("carType") int carType,
                                                                             @Path("engine") int engine,
                                                                             @Path("transDrv") int transDrv,
                                                                             @Path("conf") int conf,
                                                                             @Path("driveType") int driveType,
                                                                             @Path("minPrice") int minPrice,
                                                                             @Path("maxPrice") int maxPrice,
                                                                             @Path("pageIndex") int pageIndex,
                                                                             @Path("pageSize") int pageSize);

        /**
         * Retrofit repeats an array query key once per element, so type {"a","b"} becomes
         * type=a&type=b. A null array or a null String is left out of the URL.
         */
        @GET("car/pics")
        Observable<Response<CarPicResponse>> getCarPics(@Query("modelId") String modelId,
                                                        @Query("trimId") String trimId,
                                                        @Query("type") String[] type,
                                                        @Query("colorKind") String colorKind,
                                                        @Query("color") String color,
                                                        @Query("page") int page,
                                                        @Query("size") int size,
                                                        @Query("cityCode") String cityCode
        );

        /**
         * Uses the same filters as getCarPics but without page, size and cityCode, so a count can
         * be matched to the listing it describes.
         */
        @GET("car/pics/count")
        Observable<Response<CarPicCountResponse>> getCarPicsCount(@Query("modelId") String modelId,
                                                                  @Query("trimId") String trimId,
                                                                  @Query("type") String[] type,
                                                                  @Query("colorKind") String colorKind,
                                                                  @Query("color") String color

        );

        /**
         * Both ids are optional in the URL: passing null for either drops that query key.
         */
        @GET("car/pics/colors")
        Observable<Response<CarColorListResponse>> getPicColorList(@Query("modelId") String modelId,
                                                                   @Query("trimId") String trimId
        );

        /**
         * The body is parsed into a map from string keys to lists of Brand. The meaning of each
         * key is set by the server.
         */
        @GET("car/brands")
        Observable<Response<Map<String, List<Brand>>>> getBrands();


        /**
         * Declaring LinkedHashMap keeps the groups in the order the converter reads them, so
         * display order follows the response. A null cityCode is omitted.
         */
        @GET("car/models/{modelId}/trims/onsale")
        Observable<Response<LinkedHashMap<String, List<Trim>>>> getAllTrimsOnSale(@Path("modelId") Integer modelId,
                                                                                  @Query("cityCode") String cityCode
        );


        @GET("car/models/{modelId}/info")
        Observable<Response<ModelSummary>> getModelSummaries(@Path("modelId") Integer modelId,
                                                             @Query("cityCode") String cityCode);

        /**
         * Note the argument order: size comes before page, so swapping them at a call site still
         * compiles.
         */
        @GET("car/evals")
        Observable<Response<ArrayList<CarModelPraisedetailBean>>> getCarModePraiseList(@Query("modelId") String modelId, @Query("size") int size, @Query("page") int page);

        @GET("car/evals/stat")
        Observable<Response<CarModelPraiseBean>> getCarModelPraise(@Query("modelId") String modelId);

        @GET("car/evals/{evalId}")
        Observable<Response<CarModelEvalBean>> getEvalInfo(@Path("evalId") String evalId);

        /**
         * One of two getTrimDealers overloads on the same endpoint. This one takes primitive ints,
         * so all three keys are always sent. Calls with int literals resolve here rather than to
         * the Integer version.
         */
        @GET("car/trim_dealers")
        Observable<Response<List<TrimDealer>>> getTrimDealers(@Query("trimId") int trimId, @Query("cityCode") String cityCode, @Query("limit") int limit);

        /**
         * The body is a plain list of integers parsed straight from the response.
         */
        @GET("car/models/{modelId}/generations")
        Observable<Response<List<Integer>>> getGenerations(@Path("modelId") Integer modelId);

        /**
         * Passing null for year or cityCode omits that key, leaving the server to apply its own
         * default.
         */
        @GET("car/models/{modelId}/trims")
        Observable<Response<LinkedHashMap<String, List<Trim>>>> getTrimsByYear(@Path("modelId") Integer modelId,
                                                                               @Query("year") Integer year,
                                                                               @Query("cityCode") String cityCode
        );

        /**
         * Unlike getAllTrimsOnSale, modelId is a String here, and items parse into ImageCarTrim
         * instead of Trim.
         */
        @GET("car/models/{modelId}/trims/offsale")
        Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getCarTrimListOffSale(@Path("modelId") String modelId);

        /**
         * Same path as getAllTrimsOnSale but without cityCode, and parsed into ImageCarTrim lists.
         */
        @GET("car/models/{modelId}/trims/onsale")
        Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getCarTrimListOnSale(@Path("modelId") String modelId);

        @GET("car/trims/{trimId}/info")
        Observable<Response<CarStyleInfoModel>> getCarInfo(@Path("trimId") String trimId, @Query("cityCode") String cityCode);

        /**
         * The configuration is parsed into a flat map of string names to string values.
         */
        @GET("car/trims/{trimId}/config")
        Observable<Response<Map<String, String>>> getCarConfig(@Path("trimId") String trimId);

        @GET("car/brands/{brandId}/models")
        Observable<Response<LinkedHashMap<String, List<CarModel>>>> getVehicleModel(@Path("brandId") int brandId);

        /**
         * Integer parameters let a null value drop the key, for example a null limit sends only
         * modelId and cityCode.
         */
        @GET("car/model_dealers")
        Observable<Response<List<ModelDealer>>> getModelDealers(@Query("modelId") Integer modelId, @Query("cityCode") String cityCode, @Query("limit") Integer limit);

        /**
         * Boxed overload of getTrimDealers: passing null for any argument omits that key. Calls
         * with Integer variables resolve here.
         */
        @GET("car/trim_dealers")
        Observable<Response<List<TrimDealer>>> getTrimDealers(@Query("trimId") Integer trimId, @Query("cityCode") String cityCode, @Query("limit") Integer limit);
    }
}
