/*
 * Declares the car endpoints on the vio host: list, add several, update one and delete one by id.
 * Adding sends a list of Car and returns a list of CarResponse. The other calls each return a
 * single CarResponse.
 */
package com.sohu.auto.sohuauto.net.service;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.CarResponse;
import com.sohu.auto.sohuauto.net.ServiceFactory;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public class CarService {

    public interface Api {

        @GET("/cars")
        Observable<Response<CarResponse>> getCars();

        @POST("/cars")
        Observable<Response<List<CarResponse>>> addCars(@Body List<Car> cars);

        /**
         * The id fills the {car_id} path segment. If the id is null, Retrofit rejects the call
         * before sending it.
         */
        @PUT("/cars/{car_id}")
        Observable<Response<CarResponse>> updateCar(@Path("car_id") Integer id, @Body Car car);

        @DELETE("/cars/{car_id}")
        Observable<Response<CarResponse>> deleteCar(@Path("car_id") Integer id);
    }

    public static Api getApi() {
        return ServiceFactory.createService("http://vio.example/", Api.class);
    }

}
