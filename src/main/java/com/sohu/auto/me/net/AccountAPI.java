/*
 * Declares the Retrofit endpoints for check-in, assets and paged promotion activities, bound
 * through ServiceFactory to the INDEX_AD_ENDPOINT base. Each call returns an RxJava Observable of
 * the full Retrofit Response, so callers see the HTTP status as well as the parsed body.
 */
package com.sohu.auto.me.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.me.entity.CheckIn;
import com.sohu.auto.me.entity.CheckInResult;
import com.sohu.auto.me.entity.PromotionInfo;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class AccountAPI
{
    public static Api getInstance(){
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT,Api.class);
    }
    /**
     * Calls tied to a signed-in user send the auth token in the X-SA-AUTH header; getActivities
     * sends no token and is paged only by its page and count query parameters.
     */
    public interface Api{
        @GET("assets/checkin")
        Observable<Response<CheckIn>> getCheckInInfo(@Header("X-SA-AUTH") String token);

        /**
         * Same path as getCheckInInfo, but a POST with a string request body, which performs the
         * check-in rather than reading its state.
         */
        @POST("assets/checkin")
        Observable<Response<CheckInResult>> checkIn(@Header("X-SA-AUTH") String token, @Body String body);

        @GET("activities")
        Observable<Response<List<PromotionInfo>>> getActivities(@Query("page") int page, @Query("count") int count);
        @GET("assets/info")
        Observable<Response<Assets>> getAssets(@Header("X-SA-AUTH") String token);
    }
}
