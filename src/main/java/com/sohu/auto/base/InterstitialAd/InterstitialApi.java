/*
 * Retrofit declaration of the interstitial ad list request.
 */
package com.sohu.auto.base.InterstitialAd;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Interstitial ad API
 */
public class InterstitialApi {

    public static Api getInstance() {
        // Returns whatever ServiceFactory builds for the ad endpoint.
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {
        /**
         * The body is wrapped in Response, so callers check isSuccessful and a null body
         * themselves.
         */
        @GET("ads/interstitials")
        Observable<Response<List<Interstitial>>> getInterstitials(@Query("platform") String platform);
    }
}
