package com.sohu.auto.violation.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.violation.entity.FacePlusImageModel;
import com.sohu.auto.violation.entity.OilPriceModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 车主服务工具的接口：油价、行驶证识别。
 */
public class ApiClient {

    public interface Api {
        /**
         * 某省的油价，cityCode 为省份行政区划代码，例如 "110000"。
         */
        @GET("oil/prices")
        Observable<Response<OilPriceModel>> getOilPrice(@Query("cityCode") String cityCode);

        /**
         * 上传行驶证照片识别车牌号、发动机号和车架号。
         */
        @Multipart
        @POST("ocr/vehicle_license")
        Observable<Response<FacePlusImageModel>> recognizeLicense(@Part("api_key") RequestBody apiKey,
                                                                  @Part("api_secret") RequestBody apiSecret,
                                                                  @Part MultipartBody.Part imageFile);
    }

    private ApiClient() {
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static Api INSTANCE = ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }
}
