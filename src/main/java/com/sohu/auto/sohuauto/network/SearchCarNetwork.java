/*
 * Retrofit client for the car catalog host: brands, series under a brand, trim parameters, on-sale
 * and off-sale lists, pictures and colors, owner reviews, news, condition search with its count,
 * and new and hot car lists. Callers get the single SearchCarService from getInstance and receive
 * results through each method's Callback. Most arguments are @Path values spliced into the path by
 * name, not by position: getRankModel(1, 0, 2) and getHotCars(2, 0, 1) both request
 * /api/model/listHot/body_1_type_0_page_2. Responses are bare lists, maps or response objects,
 * with no shared wrapper type.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarColorListResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarDefaultPicItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelBaseInfoResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelEvalBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraiseBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarNewsResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.ImageCarTrim;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarsResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.RankModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimInfo;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Holds only static state: one lazily built SearchCarService for the process.
 */
public class SearchCarNetwork {

    /**
     * Stays null until the first getInstance call; it is assigned only there and never cleared.
     */
    private static SearchCarService instance;
    //get品牌车系车型信息

    public static synchronized SearchCarService getInstance() {
        // Checked inside the synchronized method, so concurrent first calls build only one
        // service.
        if (instance == null) {
            // TagSelectedCarNetwork uses the same base URL but builds its own service instance. A
            // change to the host or error handler here therefore does not carry over to tag
            // browsing.
            instance = NetworkUtil.getService(SearchCarService.class,
                    "http://carapp.example/",
                    new BaseNetwork.BaseErrorHandler());
        }
        // Returns the cached proxy on every call after the first.
        return instance;
    }

    /**
     * Each void method runs asynchronously and reports through its Callback. A LinkedHashMap keeps
     * keys in the order they were added during parsing, so callers iterating getVehicleModel,
     * getImageCarTrimList or getOffSaleTrimListByModelId results see groups in that order; the
     * HashMap results promise no order. getCarTrimInfos and getCarTrimInfo request the same path
     * and differ only in whether the body is read as a list of maps or as one map.
     */
    public interface SearchCarService {

        /**
         * Takes no arguments and expects the body to be a bare JSON array of CarBean.
         */
        @GET("/api/brand/list")
        void getCarBrand(Callback<List<CarBean>> callback);

        /**
         * 排行榜
         * 参数：body车系，type排序，page页码
         **/
        @GET("/api/model/listHot/body_{body}_type_{type}_page_{page}")
        void getRankModel(@Path("body") int body, @Path("type") int type, @Path("page") int page,
                          Callback<RankModel> callback);

        /**
         * 获取车型下面的车系
         */
        @GET("/api/model/listByRoot/{id}")
        void getVehicleModel(@Path("id") int id, Callback<LinkedHashMap<String, List<CarModel>>> callback);

        /**
         * 车型参数
         */
        @GET("/api/trim/para/{trimId}")
        void getCarTrimInfos(@Path("trimId") String trimId,
                             Callback<List<HashMap<String, String>>> callback);

        /**
         * 车型参数
         */
        @GET("/api/trim/para/{trimId}")
        void getCarTrimInfo(@Path("trimId") String trimId,
                            Callback<HashMap<String, String>> callback);

        /**
         * 车型参数
         */
        @GET("/api/model/para/{modelId}")
        void getCarTrimDataByModelId(@Path("modelId") String modelId,
                                     Callback<List<HashMap<String, String>>> callback);

        /**
         * 调用新的车信息的接口
         */
        @GET("/api/model/info/{modelId}_{region}")
        void getCarModelBaseInfo(@Path("modelId") String modelId,
                                 @Path("region") String region,
                                 Callback<CarModelBaseInfoResponse> callback);

        /**
         * 调用新的车信息的接口
         */
        @GET("/api/pic/listTrimCounts/model_{modelId}")
        void getImageCarTrimList(@Path("modelId") String modelId,
                                 Callback<LinkedHashMap<String, List<ImageCarTrim>>> callback);

        /**
         * 车评论资讯统计
         */
        @GET("/api/eval/stat/model_{modelId}")
        void getCarModelPraise(@Path("modelId") String modelId,
                               Callback<CarModelPraiseBean> callback);

        /**
         * 获取车评论 params: modelId 车系id，size 一页拿多少条，page 页码数
         */
        @GET("/api/eval/list/model_{modelId}_size_{size}_page_{page}")
        void getCarModePraiseList(@Path("modelId") String modelId,
                                  @Path("size") int size,
                                  @Path("page") int page,
                                  Callback<ArrayList<CarModelPraisedetailBean>> callback);

        //精确查找评论
        @GET("/api/eval/{evalId}")
        void getEvalInfo(@Path("evalId") String evalId,
                         Callback<CarModelEvalBean> callback);

        //得到车新闻列表
        //新闻列表页 params model ：车系， type:资讯类别 0-全部 1-新闻 2-测试 4-导购 5-行业，city ：0-全国，page以10条item做为1页 页码
        @GET("/api/news/list/model_{modelId}_type_{type}_city_{cityId}_page_{page}")
        void getCarNewsList(@Path("modelId") String modelId,
                            @Path("type") String type,
                            @Path("cityId") String cityId,
                            @Path("page") String page,
                            Callback<CarNewsResponse> callback);


        /**
         * 车型在售列表
         */
        @GET("/api/model/trimList/{modelId}_{region}")
        void getOnSaleTrimListByModelId(@Path("modelId") String modelId,
                                        @Path("region") String provinceId,
                                        Callback<List<CarSummaryTrimItem>> callback);

        /**
         * 车型停售列表
         */
        @GET("/api/model/offsaleList/{modelId}/{year}")
        void getOffSaleTrimListByModelId(@Path("modelId") String modelId,
                                         @Path("year") String year,
                                         Callback<LinkedHashMap<String, List<CarSummaryTrimItem>>> callback);

        /**
         * params modelId 车型id
         * 获取当前车型下在售的车型参数列表
         */
        @GET("/api/model/trims/{modelId}")
        void getCarTrimBaseInfoByModelId(@Path("modelId") String modelId,
                                         Callback<List<CarTrimBaseInfo>> callback);

        /**
         * params trimId 车款id， region 省份id
         * 获取当前车型下在售的某款车型的车型参数
         */
        @GET("/api/trim/brandinfo/{trimId}_{region}")
        void getCarTrimBaseInfoByTrimId(@Path("trimId") String trimId,
                                        @Path("region") String region,
                                        Callback<CarTrimInfo> callback);

        /**
         * 模糊搜索接口
         */
        @GET("/api/search/result-{price}-{national}-{carBody}-{carType}-{engine}-{transDrv}-{conf}-{driveType}-{minPrice}-{maxPrice}-{pageIndex}-{pageSize}")
        void searchCarByCondition(@Path("price") int price, @Path("national") int national, @Path("carBody") int carBody,
                                  @Path("carType") int carType, @Path("engine") int engine, @Path("transDrv") int transDrv,
                                  @Path("conf") int conf, @Path("driveType") int driveType, @Path("minPrice") int minPrice,
                                  @Path("maxPrice") int maxPrice, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize,
                                  Callback<SearchByConditionResponse> callback);

        /**
         * Takes the first ten path values of searchCarByCondition but not pageIndex and pageSize,
         * so a caller passing the same ten filter values gets a count for the same search. For
         * example, price 1, minPrice 10, maxPrice 20 and the rest 0 give
         * /api/search/count-1-0-0-0-0-0-0-0-10-20. All ten are ints, so every slot is always
         * filled. The result is read as a map from name to Integer.
         */
        @GET("/api/search/count-{price}-{national}-{carBody}-{carType}-{engine}-{transDrv}-{conf}-{driveType}-{minPrice}-{maxPrice}")
        void searchCarByConditionCount(@Path("price") int price, @Path("national") int national, @Path("carBody") int carBody,
                                       @Path("carType") int carType, @Path("engine") int engine, @Path("transDrv") int transDrv,
                                       @Path("conf") int conf, @Path("driveType") int driveType, @Path("minPrice") int minPrice,
                                       @Path("maxPrice") int maxPrice,
                                       Callback<HashMap<String, Integer>> callback);


        /**
         * 获得近期新车
         */
        @GET("/api/model/newcar/{year}")
        void getNewCars(@Path("year") Integer year, Callback<List<NewCarInfo>> callback);


        /**
         * 获得近期热销车
         *
         * @param body 车系 0国产 1进口 2合资
         * @param type 0侧重销量 1侧重SS 2侧重打分
         * @param page 每页5条数据，返回数据不足5个表示分页到底
         */
        @GET("/api/model/listHot/body_{body}_type_{type}_page_{page}")
        void getHotCars(@Path("page") Integer page, @Path("type") Integer type, @Path("body") Integer body, Callback<HotCarsResponse<HotCarInfo>> callback);


        /**
         * 平铺所有车型
         */
        @GET("/api/pic/colorList/model_{modelId}_trim_{trimId}")
        void getPicColorList(@Path("modelId") String modelId, @Path("trimId") String trimId,
                             Callback<CarColorListResponse> callback);

        /**
         * Six path values fill one segment: getCarPics("10", "20", "1", "0", 3, 12) requests
         * /api/pic/list/model_10_trim_20_type_1_color_0_page_3_size_12. page is a long and size an
         * int, and each is written out as its decimal digits.
         */
        @GET("/api/pic/list/model_{modelId}_trim_{trimId}_type_{picType}_color_{picColor}_page_{page}_size_{size}")
        void getCarPics(@Path("modelId") String modelId, @Path("trimId") String trimId,
                        @Path("picType") String picType, @Path("picColor") String picColor,
                        @Path("page") long page, @Path("size") int size,
                        Callback<CarPicResponse> callback);

        /**
         * 图片首页
         */
        @GET("/api/pic/listForIndex/model_{modelId}_trim_{trimId}")
        void getCarPicDefaultList(@Path("modelId") String modelId,
                                  @Path("trimId") String trimId,
                                  Callback<HashMap<String, List<CarDefaultPicItem>>> callback);
    }
}
