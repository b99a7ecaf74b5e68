/*
 * Fetches, adds, updates and deletes the user's cars over the network and reports each outcome to
 * a callback the caller supplies. Every operation follows the same path: read the activity from a
 * weak reference and return quietly if it is gone. Then build the request from
 * CarService.getApi(), compose it with TransformUtils.defaultNetConfig using that activity, and
 * subscribe a ResponseSubscriber whose onSuccess and onFailure forward to the callback. A
 * successful car list load is also posted on the default EventBus as a CarsEvent, so other
 * components can react without holding the callback.
 */
package com.sohu.auto.sohuauto.repository.remote;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.CarResponse;
import com.sohu.auto.sohuauto.events.CarsEvent;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.CarService;
import com.sohu.auto.sohuauto.repository.idataresource.ICarDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.TransformUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarRemoteDataResource implements ICarDataResource {
    /**
     * Overwritten by every getInstance call, so it only ever refers to the most recently created
     * instance.
     */
    private static CarRemoteDataResource mInstance = null;
    /**
     * Held weakly so a pending request does not keep the activity from being garbage collected;
     * once it is cleared, each method returns without sending a request or calling its callback.
     */
    private WeakReference<BaseActivity> activityWeakReference;

    private CarRemoteDataResource(BaseActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Builds a fresh instance bound to the given activity on each call instead of reusing the
     * stored one.
     */
    public static CarRemoteDataResource getInstance(BaseActivity activity) {
        mInstance = new CarRemoteDataResource(activity);
        return mInstance;
    }

    @Override
    public void getCars(final GetCarsCallback callback) {
        BaseActivity activity = activityWeakReference.get();
        if (activity == null) {
            // With no live activity the request is skipped, and the callback is never invoked for
            // this call.
            return;
        }
        CarService.getApi().getCars().compose(TransformUtils.defaultNetConfig(activity))
                .subscribe(new ResponseSubscriber<CarResponse>() {
                    @Override
                    public void onSuccess(CarResponse data) {
                        callback.onLoadCarsSuccess(data.cars);
                        // The callback runs first, then the same list is broadcast as a CarsEvent
                        // to any EventBus subscribers.
                        EventBus.getDefault().post(new CarsEvent(data.cars));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onLoadCarsFail(e);
                    }
                });
    }

    @Override
    public void addCars(List<Car> addCarList, final AddCarsCallback callback) {
        BaseActivity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        CarService.getApi().addCars(addCarList).compose(TransformUtils.defaultNetConfig(activity))
                .subscribe(new ResponseSubscriber<List<CarResponse>>() {
                    @Override
                    public void onSuccess(List<CarResponse> data) {
                        // Only the first element of the returned list reaches the callback, so the
                        // response is expected to hold at least one entry.
                        callback.onAddCarSuccess(data.get(0));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onAddCarFail();
                    }
                });
    }

    @Override
    public void updateCars(String carLpn, Car car, final UpdateCarsCallback callback) {
        BaseActivity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        // The request is addressed by car.id, so car must be non-null and carry its id.
        CarService.getApi().updateCar(car.id, car).compose(TransformUtils.defaultNetConfig(activity))
                .subscribe(new ResponseSubscriber<CarResponse>() {
                    @Override
                    public void onSuccess(CarResponse data) {
                        callback.onUpdateSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onUpdateFail(e);
                    }
                });
    }

    @Override
    public void deleteCars(Car deleteCar, final DeleteCarCallback callback) {
        BaseActivity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        // Only the id of deleteCar is sent, not the rest of the object.
        CarService.getApi().deleteCar(deleteCar.id).compose(TransformUtils.defaultNetConfig(activity))
                .subscribe(new ResponseSubscriber<CarResponse>() {
                    @Override
                    public void onSuccess(CarResponse data) {
                        callback.onDeleteSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callback.onDeleteFail(e);
                    }
                });
    }
}
