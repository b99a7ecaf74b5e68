package com.sohu.auto.searchcar.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.grand.BrandDetailModel;
import com.sohu.auto.searchcar.entity.grand.CarColorModel;
import com.sohu.auto.searchcar.entity.grand.CarPictureListModel;
import com.sohu.auto.searchcar.entity.grand.PictureDetailCountsResp;
import com.sohu.auto.searchcar.entity.grand.VRPictureEntity;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * APIs of brand detail, model pictures (by type/color/trim) and VR. type is the picture type: 1000 exterior, 2000 interior,
 * 3000 chassis and power, 4000 space, 9000 other. Parameters whose value is null are left out of the request.
 */
public class ModelDataAPI {

    private static class InstanceHolder {
        static Api INSTANCE = ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface Api {
        @GET("car/brands/{brandId}/detail")
        Observable<Response<BrandDetailModel>> getBrandDetail(@Path("brandId") int brandId);

        /**
         * Colors that have pictures of this type; with trimId only the colors that trim has pictures in
         */
        @GET("car/models/{modelId}/pic_colors")
        Observable<Response<List<CarColorModel>>> getPictureColors(@Path("modelId") Integer modelId,
                                                                   @Query("type") Integer type,
                                                                   @Query("trimId") Integer trimId);

        /**
         * Ids of trims that have pictures of this type; with colorId only trims with pictures in that color
         */
        @GET("car/models/{modelId}/pic_trims")
        Observable<Response<List<Integer>>> getPictureTrimIds(@Path("modelId") Integer modelId,
                                                              @Query("type") Integer type,
                                                              @Query("colorId") Integer colorId);

        /**
         * Trims on sale, grouped by model year
         */
        @GET("car/models/{modelId}/trims/onsale")
        Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getTrimsOnSale(@Path("modelId") Integer modelId,
                                                                                       @Query("cityCode") String cityCode);

        /**
         * Pictures of one type of a model, grouped by trim; trimIds is a comma-separated list of trim ids
         */
        @GET("car/models/{modelId}/pictures")
        Observable<Response<List<CarPictureListModel>>> getPictures(@Path("modelId") Integer modelId,
                                                                    @Query("type") Integer type,
                                                                    @Query("colorId") Integer colorId,
                                                                    @Query("trimIds") String trimIds);

        /**
         * Number of pictures of each type
         */
        @GET("car/models/{modelId}/pictures/counts")
        Observable<Response<PictureDetailCountsResp>> getPictureCounts(@Path("modelId") Integer modelId,
                                                                       @Query("trimId") Integer trimId,
                                                                       @Query("colorId") Integer colorId);

        @GET("car/vr/{vrId}")
        Observable<Response<VRPictureEntity>> getVr(@Path("vrId") Integer vrId);
    }
}
