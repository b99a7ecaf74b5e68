/*
 * Declares the splash ad request. getInstance builds a new Retrofit proxy on every call over the
 * shared OkHttp client.
 */
package com.sohu.auto.base.splashadvert;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Splash ad API
 */
public class AdApi {

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    /**
     * Results are wrapped in Response, so callers check the HTTP status before using the list.
     */
    public interface Api {
        /**
         * Splash ads running now and scheduled
         */
        @GET("ads/splash")
        Observable<Response<List<AdInfo>>> getSplashAds(@Query("platform") String platform);
    }
}
