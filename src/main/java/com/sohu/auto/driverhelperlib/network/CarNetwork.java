/*
 * Defines the car-management REST calls and the response shapes their JSON replies are read into,
 * and lazily builds one shared service. Every call sends the caller's value in the X-SA-AUTH
 * header. Add takes a fastjson array of cars and update takes a fastjson object of data, while
 * delete, update and list all answer with the GetCarsResponse shape.
 */
package com.sohu.auto.driverhelperlib.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.network.base.BaseErrorHandler;
import com.sohu.auto.driverhelperlib.protocol.ProtocolDef;
import com.sohu.auto.driverhelperlib.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public class CarNetwork {

    public class AddCarsResponse {
        public Integer status;
        public String msg;
        /**
         * Gson maps the JSON key car_id onto this field; the other fields match their keys by
         * name.
         */
        @SerializedName("car_id")
        public Integer carID;
        public String lpn;
    }

    public class GetCarsResponse {
        public Integer status;
        public String msg;
        public List<Car> cars;
    }

    public static interface CarService {

        /**
         * The reply is parsed as a JSON list of AddCarsResponse, not a single object.
         */
        @POST("/cars")
        public void addCars(@Header("X-SA-AUTH") String userID, @Body JSONArray cars, Callback<List<AddCarsResponse>> callback);

        @DELETE("/cars/{car_id}")
        public void deleteCar(@Header("X-SA-AUTH") String userID, @Path("car_id") Integer carID, Callback<GetCarsResponse> callback);

        @PUT("/cars/{car_id}")
        public void updateCar(@Header("X-SA-AUTH") String userID, @Path("car_id") Integer carID,
                              @Body JSONObject data, Callback<GetCarsResponse> callback);

        @GET("/cars")
        public void getCars(@Header("X-SA-AUTH") String userID, Callback<GetCarsResponse> callback);


    }

    private static CarService instance;

    public static synchronized CarService getInstance() {
        if (instance == null) {
            instance = NetworkUtil.getService(CarService.class, ProtocolDef.AVES_HOSE, new BaseErrorHandler());
        }
        return instance;
    }

}
