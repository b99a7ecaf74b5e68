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
 * APIs of the car owner tools: oil prices, driving licence recognition.
 */
public class ApiClient {

    public interface Api {
        /**
         * Oil prices of a province; cityCode is the province's administrative division code, e.g. "110000".
         */
        @GET("oil/prices")
        Observable<Response<OilPriceModel>> getOilPrice(@Query("cityCode") String cityCode);

        /**
         * Uploads a driving licence photo to recognise the plate number, engine number and frame number.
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
