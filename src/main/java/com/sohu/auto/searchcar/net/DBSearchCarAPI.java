/*
 * Declares a Retrofit service whose calls return RxJava Observables of raw Response wrappers. It
 * covers car counts and filtered car lists under a shared set of filter parameters, plus a new-car
 * calendar and trim picture groups, all on the DebugConfig.NEWS_EXTRACTMODEL host. Callers get the
 * service from getInstance and subscribe to the Observable to send a request.
 */
package com.sohu.auto.searchcar.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.searchcar.entity.CarCountResponse;
import com.sohu.auto.searchcar.entity.CarPicResponse;
import com.sohu.auto.searchcar.entity.NewCarPublishResponse;
import com.sohu.auto.searchcar.entity.SellRankResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

@Deprecated
public class DBSearchCarAPI {

    /**
     * Unlike DealerAPI and SearchCarAPI there is no holder field here, so every call goes back to
     * ServiceFactory.createService. Callers that call it often should keep the returned Api rather
     * than fetch it each time.
     */
    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.NEWS_EXTRACTMODEL, Api.class);
    }

    public interface Api {

        /**
         * Takes the same filter parameters as getSellRankCarList, minus the paging and limit
         * parameters, so the two should change together. Retrofit leaves a null String query out
         * of the URL, but the int sorted is always sent.
         */
        @GET("api/autodbfront/select/condition/sum")
        Observable<Response<CarCountResponse>> getCarResultCount(@Query("rootBrandId") String brandCode,
                                                           @Query("bodyType") String styleType,
                                                           @Query("sorted") int sorted,
                                                           @Query("energyType") String energyType,
                                                           @Query("configurationType") String configurationType,
                                                           @Query("driveType") String driveType,
                                                           @Query("guidePrice") String lowerAndCeilingPrice,
                                                           @Query("transmissionType") String transmissionType,
                                                           @Query("carSize") String carSize,
                                                           @Query("nationType") String nationType,
                                                           @Query("engineType") String engineType,
                                                           @Query("engineSize") String engineSize,
                                                           @Query("producingAreaType") String producingAreaType);

        /**
         * The Java parameter names do not match the query keys: brandCode is sent as "before" and
         * styleType as "after", and only the keys reach the server.
         */
        @GET("api/newcar/calendar/list")
        Observable<Response<NewCarPublishResponse>> getNewCarPublishList(@Query("before") int brandCode, @Query("after") int styleType);

        /**
         * Adds start, picLimit, wordLimit, isFilled and brandLimited to the filter set of
         * getCarResultCount. Primitive ints and the boolean are always sent, and isFilled is sent
         * as the text true or false.
         */
        @GET("api/autodbfront/select/condition/list")
        Observable<Response<SellRankResponse>> getSellRankCarList(@Query("start") int start,
                                                               @Query("rootBrandId") String brandCode,
                                                               @Query("bodyType") String styleType,
                                                               @Query("sorted") int sorted,
                                                               @Query("energyType") String energyType,
                                                               @Query("configurationType") String configurationType,
                                                               @Query("driveType") String driveType,
                                                               @Query("guidePrice") String lowerAndCeilingPrice,
                                                               @Query("transmissionType") String transmissionType,
                                                               @Query("carSize") String carSize,
                                                               @Query("nationType") String nationType,
                                                               @Query("engineType") String engineType,
                                                               @Query("engineSize") String engineSize,
                                                               @Query("producingAreaType") String producingAreaType,
                                                               @Query("picLimit") int picLimit,
                                                               @Query("wordLimit") int wordLimit,
                                                               @Query("isFilled") boolean isFilled,
                                                               @Query("brandLimited") int brandLimited);

        /**
         * groupId is a long path-free query value, so even large ids go into the URL unchanged as
         * decimal text.
         */
        @GET("api/photo/trimpicgroup/list")
        Observable<Response<CarPicResponse>> getCarPicsGroup(@Query("groupId") long groupId, @Query("cityCode") String cityCode);
    }
}
