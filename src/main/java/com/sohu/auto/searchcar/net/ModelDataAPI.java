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
 * 品牌详情、车型图片(按类型/颜色/车款)、VR 的接口. type 为图片类型: 1000 外观, 2000 内饰,
 * 3000 底盘动力, 4000 空间, 9000 其他. 值为 null 的参数不会出现在请求里.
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
         * 有该类型图片的颜色; 带 trimId 时只列该车款有图的颜色
         */
        @GET("car/models/{modelId}/pic_colors")
        Observable<Response<List<CarColorModel>>> getPictureColors(@Path("modelId") Integer modelId,
                                                                   @Query("type") Integer type,
                                                                   @Query("trimId") Integer trimId);

        /**
         * 有该类型图片的车款 id; 带 colorId 时只列有该颜色图片的车款
         */
        @GET("car/models/{modelId}/pic_trims")
        Observable<Response<List<Integer>>> getPictureTrimIds(@Path("modelId") Integer modelId,
                                                              @Query("type") Integer type,
                                                              @Query("colorId") Integer colorId);

        /**
         * 在售车款, 按年款分组
         */
        @GET("car/models/{modelId}/trims/onsale")
        Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> getTrimsOnSale(@Path("modelId") Integer modelId,
                                                                                       @Query("cityCode") String cityCode);

        /**
         * 车型某类型的图片, 按车款分组; trimIds 为逗号分隔的车款 id
         */
        @GET("car/models/{modelId}/pictures")
        Observable<Response<List<CarPictureListModel>>> getPictures(@Path("modelId") Integer modelId,
                                                                    @Query("type") Integer type,
                                                                    @Query("colorId") Integer colorId,
                                                                    @Query("trimIds") String trimIds);

        /**
         * 各类型图片的数量
         */
        @GET("car/models/{modelId}/pictures/counts")
        Observable<Response<PictureDetailCountsResp>> getPictureCounts(@Path("modelId") Integer modelId,
                                                                       @Query("trimId") Integer trimId,
                                                                       @Query("colorId") Integer colorId);

        @GET("car/vr/{vrId}")
        Observable<Response<VRPictureEntity>> getVr(@Path("vrId") Integer vrId);
    }
}
