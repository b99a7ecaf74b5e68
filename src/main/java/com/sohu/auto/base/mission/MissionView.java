package com.sohu.auto.base.mission;

import com.sohu.auto.base.entity.MissionRecord;
import com.sohu.auto.base.greendao.BaseDBManager;
import com.sohu.auto.base.greendao.dao.MissionRecordDao;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.RxLifecycleBinder;

import java.util.Calendar;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Missions on a page: H5 requests and completing missions. Each mission type's completion record (times left today, last completion time) is kept locally
 * in the MISSION_RECORD table; missions with today's count used up no longer ask the server.
 */
public class MissionView extends MissionRepository {

    public MissionView(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * Completes a mission once. Not logged in or already done enough today: no request (no result posted); on success updates the local record.
     */
    public Observable<Response<MissionResponse>> completeMission(final long type) {
        if (!Session.getInstance().isLogin() || !canComplete(type, System.currentTimeMillis())) {
            return Observable.empty();
        }
        return MissionApi.getInstance().completeMission(Session.getInstance().getAuthToken(), type)
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    if (response.isSuccessful() && response.body() != null) {
                        MissionResponse body = response.body();
                        dao().insertOrReplace(new MissionRecord(type, body.lastCompleteTime, body.remainingTime));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mRxLifecycleBinder.<Response<MissionResponse>>bindLifecycle());
    }

    /**
     * A task may be done unless today's record says no times remain.
     */
    static boolean canComplete(long type, long now) {
        MissionRecord record = dao().load(type);
        return record == null || record.remainingTime > 0 || !sameDay(record.lastCompleteTime, now);
    }

    static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static MissionRecordDao dao() {
        return BaseDBManager.getDaoSession().getMissionRecordDao();
    }
}
