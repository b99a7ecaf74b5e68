/*
 * Declares the car catalogue requests used by car search: brands, hot and new models, model and
 * trim details, pictures and colours, owner evaluations, and condition-based search with its
 * result count. Every request is an asynchronous GET whose arguments are substituted into the URL
 * path, and the JSON reply is parsed into the type named by the callback. getInstance builds one
 * shared service through NetworkUtil on first use, synchronized so concurrent first calls create
 * only one.
 */
package com.sohu.auto.sohuauto.modules.searchcar.network;

import com.sohu.auto.sohuauto.modules.searchcar.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarColorListResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarDefaultPicItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelBaseInfoResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelEvalBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraiseBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelPraisedetailBean;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarSummaryTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.HotCarsResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.ImageCarTrim;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewCarInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.RankModel;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class SearchCarNetwork
{
	public interface SearchCarService
	{
		@GET("/api/brand/list")
		void getCarBrand(Callback<List<CarBean>> callback);

		/**
		 * The URL order is body, type, page, unlike the parameter order: getHotCars(2, 1, 0)
		 * requests body_0_type_1_page_2. The boxed Integer arguments must not be null, since
		 * Retrofit rejects a null path value.
		 */
		@GET("/api/model/listHot/body_{body}_type_{type}_page_{page}")
		void getHotCars(@Path("page") Integer page, @Path("type") Integer type, @Path("body") Integer body, Callback<HotCarsResponse<HotCarInfo>> callback);

		/**
		 * Same URL as getHotCars, but the reply is parsed as RankModel and the parameters here
		 * follow the URL order.
		 */
		@GET("/api/model/listHot/body_{body}_type_{type}_page_{page}")
		void getRankModel(@Path("body") int body, @Path("type") int type, @Path("page") int page, Callback<RankModel> callback);

		@GET("/api/model/newcar/{year}")
		void getNewCars(@Path("year") Integer year, Callback<List<NewCarInfo>> callback);

		/**
		 * LinkedHashMap keeps the group keys in the order they appear in the JSON reply.
		 */
		@GET("/api/model/listByRoot/{id}")
		void getVehicleModel(@Path("id") int id, Callback<LinkedHashMap<String, List<CarModel>>> callback);

		@GET("/api/model/info/{modelId}_{region}")
		void getCarModelBaseInfo(@Path("modelId") String modelId, @Path("region") String region, Callback<CarModelBaseInfoResponse> callback);

		/**
		 * The reply is a plain HashMap, so the key order sent by the server is not kept.
		 */
		@GET("/api/pic/listForIndex/model_{modelId}_trim_{trimId}")
		void getCarPicDefaultList(@Path("modelId") String modelId, @Path("trimId") String trimId, Callback<HashMap<String, List<CarDefaultPicItem>>> callback);

		/**
		 * Every segment comes from an argument: modelId 12, trimId 0, picType 1, color 0, page 1
		 * and size 20 give /api/pic/list/model_12_trim_0_type_1_color_0_page_1_size_20.
		 */
		@GET("/api/pic/list/model_{modelId}_trim_{trimId}_type_{picType}_color_{picColor}_page_{page}_size_{size}")
		void getCarPics(@Path("modelId") String modelId, @Path("trimId") String trimId, @Path("picType") String picType, @Path("picColor") String color, @Path("page") long page, @Path("size") int size, Callback<CarPicResponse> callback);

		@GET("/api/pic/colorList/model_{modelId}_trim_{trimId}")
		void getPicColorList(@Path("modelId") String modelId, @Path("trimId") String trimId, Callback<CarColorListResponse> callback);

		@GET("/api/model/para/{modelId}")
		void getCarTrimDataByModelId(@Path("modelId") String modelId, Callback<List<HashMap<String, String>>> callback);

		/**
		 * getCarTrimInfo and getCarTrimInfos share this URL. The first expects one JSON object of
		 * parameter names to values, the second an array of such objects, and a reply of the other
		 * shape fails in parsing and reaches the failure callback.
		 */
		@GET("/api/trim/para/{trimId}")
		void getCarTrimInfo(@Path("trimId") String trimId, Callback<HashMap<String, String>> callback);

		@GET("/api/trim/para/{trimId}")
		void getCarTrimInfos(@Path("trimId") String trimId, Callback<List<HashMap<String, String>>> callback);

		/**
		 * Per-model trim picture counts grouped by key, kept in reply order.
		 */
		@GET("/api/pic/listTrimCounts/model_{modelId}")
		void getImageCarTrimList(@Path("modelId") String modelId, Callback<LinkedHashMap<String, List<ImageCarTrim>>> callback);

		@GET("/api/model/offsaleList/{modelId}/{year}")
		void getOffSaleTrimListByModelId(@Path("modelId") String modelId, @Path("year") String year, Callback<LinkedHashMap<String, List<CarSummaryTrimItem>>> callback);

		@GET("/api/model/trimList/{modelId}_{region}")
		void getOnSaleTrimListByModelId(@Path("modelId") String modelId, @Path("region") String region, Callback<List<CarSummaryTrimItem>> callback);

		@GET("/api/model/trims/{modelId}")
		void getCarTrimBaseInfoByModelId(@Path("modelId") String modelId, Callback<List<CarTrimBaseInfo>> callback);

		@GET("/api/trim/brandinfo/{trimId}_{region}")
		void getCarTrimBaseInfoByTrimId(@Path("trimId") String trimId, @Path("region") String region, Callback<CarTrimInfo> callback);

		@GET("/api/eval/list/model_{modelId}_size_{size}_page_{page}")
		void getCarModePraiseList(@Path("modelId") String modelId, @Path("size") int size, @Path("page") int page, Callback<ArrayList<CarModelPraisedetailBean>> callback);

		@GET("/api/eval/stat/model_{modelId}")
		void getCarModelPraise(@Path("modelId") String modelId, Callback<CarModelPraiseBean> callback);

		@GET("/api/eval/{evalId}")
		void getEvalInfo(@Path("evalId") String evalId, Callback<CarModelEvalBean> callback);

		/**
		 * Ten filter values and then the paging values fill the dash-separated path: all filters
		 * 0, page 1 and size 20 give result-0-0-0-0-0-0-0-0-0-0-1-20. A negative value brings its
		 * own minus sign, so -1 shows up as a doubled dash.
		 */
		@GET("/api/search/result-{price}-{national}-{carBody}-{carType}-{engine}-{transDrv}-{conf}-{driveType}-{minPrice}-{maxPrice}-{pageIndex}-{pageSize}")
		void searchCarByCondition(@Path("price") int nSelectedPriceIndex, @Path("national") int nSelectedNationalIndex, @Path("carBody") int nSearchCarBodyIndex, @Path("carType") int nSearchCarTypeIndex, @Path("engine") int nSearchEngineIndex, @Path("transDrv") int nSearchTransDrvIndex, @Path("conf") int nSearchConfIndex,
				@Path("driveType") int nSelectedDriveTypeIndex, @Path("minPrice") int nSearchMinPrice, @Path("maxPrice") int nSearchMaxPrice, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize, Callback<SearchByConditionResponse> searchCarCallback);

		/**
		 * Takes the same ten filters as searchCarByCondition, without paging, and returns the
		 * count in a map of names to integers; keep the two argument lists in step so both
		 * requests describe the same filter.
		 */
		@GET("/api/search/count-{price}-{national}-{carBody}-{carType}-{engine}-{transDrv}-{conf}-{driveType}-{minPrice}-{maxPrice}")
		void searchCarByConditionCount(@Path("price") int selectedPriceIndex, @Path("national") int selectedNationalIndex, @Path("carBody") int searchCarBodyIndex, @Path("carType") int searchCarTypeIndex, @Path("engine") int searchEngineIndex, @Path("transDrv") int searchTransDrvIndex, @Path("conf") int searchConfIndex,
				@Path("driveType") int selectedDriveTypeIndex, @Path("minPrice") int searchMinPrice, @Path("maxPrice") int searchMaxPrice, Callback<HashMap<String, Integer>> searchCarCallback);
	}

	private static SearchCarService instance;

	public static synchronized SearchCarService getInstance()
	{
		if (instance == null)
		{
			instance = NetworkUtil.getService(SearchCarService.class, "http://catalog.example/", new BaseNetwork.BaseErrorHandler());
		}
		return instance;
	}
}
