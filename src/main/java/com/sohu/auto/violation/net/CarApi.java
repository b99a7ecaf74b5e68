/*
 * Retrofit definitions for the signed-in user's cars: add by POST, update and delete by id, list
 * all and fetch one. Each call sends the session token in the X-SA-AUTH header and returns an
 * RxJava Observable of the raw Response, so callers can inspect the HTTP status as well as the
 * body.
 */
package com.sohu.auto.violation.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.CarRequestParam;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public class CarApi {
    public interface Api {
        @POST("user/cars")
        Observable<Response<Car>> addCar(@Header("X-SA-AUTH") String token, @Body CarRequestParam car);

        @PUT("user/cars/{carId}")
        Observable<Response<Void>> updateCar(@Header("X-SA-AUTH") String token, @Path("carId") Integer carId,
                                             @Body CarRequestParam car);

        @DELETE("user/cars/{carId}")
        Observable<Response<Void>> deleteCar(@Header("X-SA-AUTH") String token, @Path("carId") Integer carId);

        @GET("user/cars")
        Observable<Response<List<Car>>> getCars(@Header("X-SA-AUTH") String token);

        @GET("user/cars/{carId}")
        Observable<Response<Car>> getCarById(@Header("X-SA-AUTH") String token, @Path("carId") Integer carId);
    }

    private CarApi() {
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the service is created when the JVM first initializes this nested class, on
     * the first getInstance call, and that same instance is reused afterwards; it is built against
     * DebugConfig.INDEX_AD_ENDPOINT.
     */
    private static class InstanceHolder {
        static Api INSTANCE = ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }
}
