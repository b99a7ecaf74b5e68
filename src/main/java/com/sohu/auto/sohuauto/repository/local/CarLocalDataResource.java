/*
 * Stores, reads, updates and deletes the user's cars in the local greenDAO database, keyed by
 * licence plate. Each public method builds a query or operation on the car DAO, runs it through
 * the session's Rx wrapper and receives the result on the Android main thread through a
 * DBSubscriber. That subscriber then turns the outcome into calls on the callback the caller
 * passed in. Plate changes take two queries in a row: updateCars finds the row for the old plate,
 * then the private update helper checks that the new plate is still unused before it writes. A
 * single shared instance holds the DAO session for the whole app.
 */
package com.sohu.auto.sohuauto.repository.local;

import android.support.annotation.NonNull;

import com.sohu.auto.sohuauto.database.DBManager;
import com.sohu.auto.news.db.DBSubscriber;
import com.sohu.auto.sohuauto.database.entities.DBCar;
import com.sohu.auto.sohuauto.database.entities.DBCarDao;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.entities.CarResponse;
import com.sohu.auto.sohuauto.repository.idataresource.ICarDataResource;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CarLocalDataResource implements ICarDataResource {

    /**
     * Process-wide singleton; volatile, so the double-checked locking in getInstance never hands
     * another thread a reference to a half-built object.
     */
    private static  volatile CarLocalDataResource mInstance;
    private DaoSession mDaoSession;
    /**
     * Weak, so holding the first activity here does not stop it from being garbage-collected after
     * it finishes.
     */
    private WeakReference<BaseActivity> activityWeakReference;

    private CarLocalDataResource(BaseActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // The session comes from DBManager, so every repository that calls getDaoSession shares
        // the same database access.
        mDaoSession = DBManager.getDaoSession();
    }

    /**
     * The activity only matters on the first call, because it creates the instance; later calls
     * return that same object and ignore their argument.
     */
    public static CarLocalDataResource getInstance(@NonNull BaseActivity activity) {
        if (mInstance == null) {
            synchronized (CarLocalDataResource.class){
                if (mInstance == null) {
                    mInstance = new CarLocalDataResource(activity);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void getCars(@NonNull final GetCarsCallback callback) {
        DBCarDao dbCarDao = mDaoSession.getDBCarDao();
        // Reads every car row with no filter; the result is delivered on the main thread, so the
        // callback may touch UI directly.
        dbCarDao.queryBuilder().rx().list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<DBCar>>() {
                    @Override
                    public void onSuccess(List<DBCar> dbCars) {
                        // A null list counts as a failure with no Throwable, so callback
                        // implementations must accept a null error.
                        if (dbCars == null) {
                            callback.onLoadCarsFail(null);
                        } else {
                            // Keeps the query's row order and copies out the Car object stored
                            // inside each DBCar row.
                            List<Car> cars = new ArrayList<>();
                            for (DBCar dbCar : dbCars) {
                                cars.add(dbCar.getCar());
                            }
                            callback.onLoadCarsSuccess(cars);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onLoadCarsFail(error);
                    }
        });
    }

    @Override
    public void addCars(@NonNull final List<Car> cars, @NonNull final AddCarsCallback callback) {
        // An empty or null list fails at once, without touching the database.
        if (cars == null || cars.isEmpty()) {
            callback.onAddCarFail();
            return;
        }
        final DBCarDao dbCarDao = mDaoSession.getDBCarDao();
        // Only the first car is checked and stored; for a list [A, B], only A's plate is looked up
        // and only A is inserted, while the whole list is still returned in the response.
        final Car car = cars.get(0);

        dbCarDao.queryBuilder().where(DBCarDao.Properties.CarLpn.eq(car.lpn))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<DBCar>>() {
                    @Override
                    public void onSuccess(List<DBCar> dbCars) {
                        // No row has this plate, so the car is new and may be inserted.
                        if (dbCars.isEmpty()) {
                            DBCar dbCar = new DBCar(null, car.id, car.lpn, car);
                            // This insert runs synchronously inside the main-thread callback, not
                            // on the Rx scheduler; the null id passed to the DBCar constructor
                            // asks the DAO to assign one.
                            Long dbID = dbCarDao.insert(dbCar);
                            if (dbID != null) {
                                CarResponse carResponse = new CarResponse();
                                // Status 0 marks a real insert; the response echoes the car's id
                                // and plate back to the caller.
                                carResponse.status = 0;
                                carResponse.carID = car.id;
                                carResponse.lpn = car.lpn;
                                carResponse.cars = cars;
                                callback.onAddCarSuccess(carResponse);
                            } else {
                                callback.onAddCarFail();
                            }
                        } else {
                            // A duplicate plate still goes to onAddCarSuccess, but with status 1
                            // and a fixed message, so callers must check status to tell an insert
                            // from a rejection.
                            CarResponse carResponse = new CarResponse();
                            carResponse.status = 1;
                            carResponse.msg = "不能添加同一车牌";
                            callback.onAddCarSuccess(carResponse);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onAddCarFail();
                    }
                });
    }

    @Override
    public void updateCars(String oldCarLpn, final Car car, @NonNull final UpdateCarsCallback callback) {
        final DBCarDao dbCarDao = mDaoSession.getDBCarDao();
        // The row is found by the old plate, so the caller must pass the plate as it is currently
        // stored.
        dbCarDao.queryBuilder().where(DBCarDao.Properties.CarLpn.eq(oldCarLpn))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<DBCar>>() {
                    @Override
                    public void onSuccess(List<DBCar> dbCars) {
                        // If no row has the old plate there is nothing to change, so the update
                        // fails with a fixed message.
                        if (dbCars == null || dbCars.isEmpty()) {
                            callback.onUpdateFail(new Throwable("更新失败"));
                            return;
                        }
                        // The first matching row is reused, so its database id stays the same
                        // while its plate and car are replaced.
                        final DBCar dbCar = dbCars.get(0);
                        // If the plate is unchanged (old "X", new car.lpn "X"), no duplicate check
                        // is needed and the row is overwritten at once.
                        if (oldCarLpn.equals(car.lpn)) {
                            dbCar.setCarLpn(car.lpn);
                            dbCar.setCar(car);
                            dbCarDao.update(dbCar);
                            callback.onUpdateSuccess();
                        } else {
                            // The plate changed (old "X", new "Y"), so a second query must first
                            // confirm that no row already uses "Y".
                            update(car, callback, dbCarDao, dbCar);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onUpdateFail(error);
                    }
                });
    }

    /**
     * Second step of a plate change: writes the new plate into the existing row only when no other
     * row already uses it.
     */
    private void update(final Car car, @NonNull final UpdateCarsCallback callback, final DBCarDao dbCarDao, final DBCar dbCar) {
        dbCarDao.queryBuilder().where(DBCarDao.Properties.CarLpn.eq(car.lpn))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<DBCar>>() {
                    @Override
                    public void onSuccess(List<DBCar> dbCars) {
                        // An empty result means the new plate is free; the row keeps its id and
                        // gets the new plate and car.
                        if (dbCars.isEmpty()) {
                            dbCar.setCarLpn(car.lpn);
                            dbCar.setCar(car);
                            dbCarDao.update(dbCar);
                            callback.onUpdateSuccess();
                        } else {
                            // The new plate already belongs to a stored car, so nothing is written
                            // and the caller gets a fixed message.
                            callback.onUpdateFail(new Throwable("该车牌已被添加"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onUpdateFail(error);
                    }
                });
    }

    /**
     * 清空数据库中存储的所有车辆
     */
    public void clearLocalCars(final DeleteCarCallback carCallback) {
        final DBCarDao dbCarDao = mDaoSession.getDBCarDao();
        // Removes every row in the car table in one operation, with no per-plate filter.
        dbCarDao.rx()
                .deleteAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        carCallback.onDeleteSuccess();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        carCallback.onDeleteFail(error);

                    }
                });
    }

    /**
     * delete Car
     * @param callback that can return status
     */
    @Override
    public void deleteCars(Car car, @NonNull final DeleteCarCallback callback) {
        final DBCarDao dbCarDao = mDaoSession.getDBCarDao();

        // Matches by plate only; the other fields of the passed Car are not compared.
        dbCarDao.queryBuilder().where(DBCarDao.Properties.CarLpn.eq(car.lpn))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DBSubscriber<List<DBCar>>() {
                    @Override
                    public void onSuccess(List<DBCar> dbCars) {
                        // Only the first matching row is deleted; an empty result is reported as a
                        // failure with a fixed message.
                        if (!dbCars.isEmpty()) {
                            dbCarDao.delete(dbCars.get(0));
                            callback.onDeleteSuccess();
                        } else {
                            callback.onDeleteFail(new Throwable("删除失败"));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onDeleteFail(error);

                    }
                });
    }
}
