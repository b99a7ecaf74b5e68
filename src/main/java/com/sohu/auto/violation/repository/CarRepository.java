/*
 * Exposes the create, update, delete and read calls of the CarApi singleton as Observables. Each
 * method passes its token and arguments straight through and applies the defaultRxConfig
 * transformer from BaseRepository, whose constructor receives the lifecycle binder given here.
 */
package com.sohu.auto.violation.repository;

import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.CarRequestParam;
import com.sohu.auto.violation.net.CarApi;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class CarRepository extends BaseRepository {
    public CarRepository(RxLifecycleBinder lifecycleBinder) {

        super(lifecycleBinder);
    }

    public Observable<Response<Car>> add(String token, CarRequestParam car) {
        return CarApi.getInstance().addCar(token, car).compose(defaultRxConfig());
    }

    public Observable<Response<Void>> update(String token, Integer id, CarRequestParam car) {
        return CarApi.getInstance().updateCar(token, id, car).compose(defaultRxConfig());
    }

    public Observable<Response<Void>> delete(String token, Integer id) {
        return CarApi.getInstance().deleteCar(token, id).compose(defaultRxConfig());
    }

    public Observable<Response<Car>> getCarById(String token, Integer id) {
        return CarApi.getInstance().getCarById(token, id).compose(defaultRxConfig());
    }

    /**
     * ViolationCardFragmentPresenter calls this with the session's auth token to fill the card
     * list.
     */
    public Observable<Response<List<Car>>> getCars(String token) {
        return CarApi.getInstance().getCars(token).compose(defaultRxConfig());
    }
}
