/*
 * Declares loading, adding, updating and deleting the user's cars, each reporting through its own
 * callback.
 */
package com.sohu.auto.sohuauto.repository.idataresource;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.CarResponse;

import java.util.List;

public interface ICarDataResource {

    void getCars(GetCarsCallback callback);

    interface GetCarsCallback {
        void onLoadCarsSuccess(List<Car> cars);
        void onLoadCarsFail(Throwable throwable);
    }

    void addCars(List<Car> cars,AddCarsCallback callback);

    interface AddCarsCallback{
        void onAddCarSuccess(CarResponse carResponse);
        /**
         * Add failures carry no cause, unlike the update and delete failures.
         */
        void onAddCarFail();
    }

    /**
     * The plate is passed apart from the Car, so the record to change is named separately from the
     * new data.
     */
    void updateCars(String lpn, Car car, UpdateCarsCallback callback);

    interface UpdateCarsCallback{
        void onUpdateSuccess();
        void onUpdateFail(Throwable throwable);
    }

    /**
     * Deletion takes the whole Car rather than just its plate.
     */
    void deleteCars(Car car,DeleteCarCallback callback);

    interface DeleteCarCallback{
        void onDeleteSuccess();
        void onDeleteFail(Throwable throwable);
    }
}
