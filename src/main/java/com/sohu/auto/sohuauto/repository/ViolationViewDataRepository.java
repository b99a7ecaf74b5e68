/*
 * Keeps one ViolationViewData row per licence plate in the local database and changes its attached
 * car, update time, violation list and per-city query errors. Public methods look up the row whose
 * lpn matches, change fields on the entity in memory, then hand it to insert or
 * updateViolationViewData. Those two write it back asynchronously and pass the stored entity to
 * the caller's ViolationViewDataCallback. A missing row is reported as NoSuchEntityException
 * through the two-argument checkNull. createByCar is the exception: it inserts a new row instead.
 * Database errors go to onFailure.
 */
package com.sohu.auto.sohuauto.repository;

import com.sohu.auto.sohuauto.database.DBManager;
import com.sohu.auto.news.db.DBSubscriber;
import com.sohu.auto.sohuauto.database.entities.ViolationViewData;
import com.sohu.auto.sohuauto.database.entities.ViolationViewDataDao;
import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.violationcard.NoSuchEntityException;
import com.sohu.auto.sohuauto.modules.violationquery.ViolationQueryManager;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViolationViewDataRepository extends BaseRepository {

    /**
     * DAO for the violation view table, taken from the shared session in the constructor and used
     * by every read and write here.
     */
    private ViolationViewDataDao mDao;

    /**
     * Car passed in at construction; only returned by getCar, since the lookup methods take their
     * own car or plate.
     */
    private Car mCar;

    /**
     * Violation query bound to this activity and car, built once and handed out by getQuery.
     */
    private ViolationQueryManager.Query mQuery;

    public ViolationViewDataRepository(BaseActivity activity, Car car) {
        super(activity);
        mCar = car;
        mQuery = ViolationQueryManager.withActivity(activity).withCar(car);
        mDao = DBManager.getDaoSession().getViolationViewDataDao();
    }

    /**
     * 读取数据示例
     */
    public void getAll() {
        mDao.queryBuilder().rx().list().subscribe(new DBSubscriber<List<ViolationViewData>>() {
            @Override
            public void onSuccess(List<ViolationViewData> violationViewDatas) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 根据车查询表中记录，若无，则新建记录插入库中
     */
    public void createByCar(final Car car, final ViolationViewDataCallback callback) {
        // A null result means no row exists yet for car.lpn. That case is handled by inserting
        // instead of failing.
        mDao.queryBuilder().where(ViolationViewDataDao.Properties.Lpn.eq(car.lpn)).rx().unique().subscribe(new DBSubscriber<ViolationViewData>() {
            @Override
            public void onSuccess(ViolationViewData violationViewData) {
                if (violationViewData == null) {
                    // New rows get both the car and its plate, so later lookups by lpn find them.
                    violationViewData = new ViolationViewData();
                    violationViewData.car = car;
                    violationViewData.lpn = car.lpn;
                    insert(callback, violationViewData);
                } else {
                    // An existing row gets the passed car, replacing the stored one, and is
                    // written back so the callback sees the saved state.
                    violationViewData.car = car;
                    updateViolationViewData(violationViewData, callback);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Query errors skip insert/update and go straight to the caller.
                if (!checkNull(callback)) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Writes a row that did not exist yet; the callback receives the entity emitted by the insert.
     */
    private void insert(final ViolationViewDataCallback callback, final ViolationViewData violationViewData) {
        mDao.rx().insert(violationViewData).subscribe(new DBSubscriber<ViolationViewData>() {
            @Override
            public void onSuccess(ViolationViewData violationViewData) {
                if (!checkNull(callback)) {
                    callback.onSuccess(violationViewData);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!checkNull(callback)) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * 根据车获取最后更新List内容
     */
    public void getViolationViewDataByCar(Car car, final ViolationViewDataCallback callback) {
        // Read-only lookup. The two-argument checkNull turns a missing row into
        // NoSuchEntityException on onFailure.
        mDao.queryBuilder().where(ViolationViewDataDao.Properties.Lpn.eq(car.lpn)).rx().unique().subscribe(new DBSubscriber<ViolationViewData>() {
            @Override
            public void onSuccess(ViolationViewData violationViewData) {
                if (!checkNull(violationViewData, callback)) {
                    callback.onSuccess(violationViewData);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!checkNull(callback)) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * 根据车牌号更新车内违章数据刷新时间
     */
    public void updateTimeByLPN(String lpn, ViolationViewDataCallback callback) {
        // Unlike the other lookups, this query runs synchronously on the calling thread; only the
        // write that follows is asynchronous.
        ViolationViewData violationViewData = mDao.queryBuilder().where(ViolationViewDataDao.Properties.Lpn.eq(lpn)).unique();
        // When no row matches, checkNull has already told the callback, so the method only
        // returns.
        if (checkNull(violationViewData, callback)) {
            return;
        }
        // The new time is set on the entity and written back; the callback receives the stored
        // entity.
        violationViewData.updateTime = System.currentTimeMillis();
        updateViolationViewData(violationViewData, callback);
    }

    /**
     * 根据车牌号更新违章列表
     */
    public void updateViolationsByLPN(String lpn, final Integer cityCode,final List<Violation> violations, final ViolationViewDataCallback callback) {
        mDao.queryBuilder().where(ViolationViewDataDao.Properties.Lpn.eq(lpn)).rx().unique().subscribe(new DBSubscriber<ViolationViewData>() {
            @Override
            public void onSuccess(ViolationViewData violationViewData) {
                if (!checkNull(violationViewData, callback)) {
                    // The whole violation list is replaced, not merged with the stored one.
                    violationViewData.violations = violations;
                    // Errors stored for this cityCode are dropped before the single write, so the
                    // saved row holds the new list without that city's error.
                    clearQueryErrorByCityCode(violationViewData, cityCode);
                    updateViolationViewData(violationViewData, callback);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!checkNull(callback)) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Stores errorResult against its city, replacing an earlier error for the same city, then
     * writes the row back.
     */
    public void updateQueryErrorByLPN(String lpn, final ViolationQueryErrorResult errorResult, final ViolationViewDataCallback callback) {
        mDao.queryBuilder().where(ViolationViewDataDao.Properties.Lpn.eq(lpn)).rx().unique().subscribe(new DBSubscriber<ViolationViewData>() {
            @Override
            public void onSuccess(ViolationViewData violationViewData) {
                if (!checkNull(violationViewData, callback)) {
                    updateViolationQueryError(violationViewData, errorResult);
                    updateViolationViewData(violationViewData, callback);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!checkNull(callback)) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private void clearQueryErrorByCityCode(ViolationViewData violationViewData, Integer cityCode) {
        if (violationViewData.networkErrors != null) {
            for (int i = 0; i < violationViewData.networkErrors.size(); i++) {
                // Integer.equals compares values, so codes above the small-integer cache still
                // match; a null networkErrors list is left untouched.
                if (violationViewData.networkErrors.get(i).cityCode.equals(cityCode)) {
                    violationViewData.networkErrors.remove(i);
                }
            }
        }
    }

    /**
     * Keeps networkErrors to at most one entry per cityCode added here. Example: with entries for
     * cities 10 and 20, an error for 20 replaces index 1, while one for 30 is appended at index 2.
     */
    private void updateViolationQueryError(ViolationViewData violationViewData, ViolationQueryErrorResult errorResult) {
        if (violationViewData.networkErrors != null) {
            int flag = -1;
            for (int i = 0; i < violationViewData.networkErrors.size(); i++) {
                if (violationViewData.networkErrors.get(i).cityCode.equals(errorResult.cityCode)) {
                    flag = i;
                    break;
                }
            }
            if (flag == -1) {
                violationViewData.networkErrors.add(errorResult);
            } else {
                violationViewData.networkErrors.set(flag, errorResult);
            }
        } else {
            // The list is created on the first error, so a row with no errors may hold null
            // instead of an empty list.
            violationViewData.networkErrors = new ArrayList<>();
            violationViewData.networkErrors.add(errorResult);
        }
    }

    /**
     * Writes the row back by its key; the callback gets the entity emitted by the update.
     */
    private void updateViolationViewData(ViolationViewData violationViewData, final ViolationViewDataCallback callback) {
        mDao.rx().update(violationViewData).subscribe(new DBSubscriber<ViolationViewData>() {
            @Override
            public void onSuccess(ViolationViewData violationViewData) {
                if (!checkNull(callback)) {
                    callback.onSuccess(violationViewData);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (!checkNull(callback)) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Plain null test, used to skip callback calls when no callback was given.
     */
    private boolean checkNull(Object o) {
        if (o == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for a missing entity and also sends NoSuchEntityException to the callback, so
     * callers must not report the failure again.
     */
    private boolean checkNull(ViolationViewData violationViewData, ViolationViewDataCallback callback) {
        if (violationViewData == null) {
            if (callback != null) {
                callback.onFailure(new NoSuchEntityException());
            }
            return true;
        } else {
            return false;
        }
    }

    public ViolationQueryManager.Query getQuery() {
        return mQuery;
    }

    public Car getCar() {
        return mCar;
    }

    /**
     * Result channel for every operation here: onSuccess gets the stored entity, and onFailure
     * gets a database error or NoSuchEntityException.
     */
    public interface ViolationViewDataCallback {
        void onSuccess(ViolationViewData violationViewData);

        void onFailure(Throwable e);
    }
}
