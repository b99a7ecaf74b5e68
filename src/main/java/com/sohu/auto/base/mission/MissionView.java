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
 * 页面上的任务: H5 请求和完成任务. 每种任务的完成记录 (今天还能完成几次, 上次完成时间) 存在本机
 * MISSION_RECORD 表里; 今天次数已用完的任务不再请求服务器.
 */
public class MissionView extends MissionRepository {

    public MissionView(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * 完成一次任务. 未登录或今天已做满时不发请求 (不发出结果); 成功后更新本机记录.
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
