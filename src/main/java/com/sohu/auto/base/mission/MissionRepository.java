package com.sohu.auto.base.mission;

import com.google.gson.JsonElement;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;

import retrofit2.Response;

import rx.Observable;

/**
 * Requests of the mission page (H5): with the current login state, run on the io thread, called back on the main thread.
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
