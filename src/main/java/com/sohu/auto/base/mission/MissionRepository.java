package com.sohu.auto.base.mission;

import com.google.gson.JsonElement;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;

import retrofit2.Response;

import rx.Observable;

/**
 * 任务页 (H5) 的请求: 带上当前登录态, io 线程执行、主线程回调.
 */
public class MissionRepository extends BaseRepository {

    public MissionRepository(RxLifecycleBinder binder) {
        super(binder);
    }

    public Observable<Response<JsonElement>> get(String url) {
        return MissionApi.getInstance().get(url, Session.getInstance().getAuthToken())
                .compose(this.<Response<JsonElement>>defaultRxConfig());
    }

    public Observable<Response<JsonElement>> post(String url) {
        return MissionApi.getInstance().post(url, Session.getInstance().getAuthToken())
                .compose(this.<Response<JsonElement>>defaultRxConfig());
    }
}
