package com.sohu.auto.base.mission;

import com.google.gson.JsonElement;
import com.sohu.auto.base.config.ApiConfig;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;

import okhttp3.HttpUrl;
import retrofit2.Response;

import rx.Observable;

/**
 * Requests of the mission page (H5): with the current login state (only to the app's own servers), run on the io thread, called back on the main thread.
 */
public class MissionRepository extends BaseRepository {

    public MissionRepository(RxLifecycleBinder binder) {
        super(binder);
    }

    public Observable<Response<JsonElement>> get(String url) {
        return MissionApi.getInstance().get(url, authFor(url))
                .compose(this.<Response<JsonElement>>defaultRxConfig());
    }

    public Observable<Response<JsonElement>> post(String url) {
        return MissionApi.getInstance().post(url, authFor(url))
                .compose(this.<Response<JsonElement>>defaultRxConfig());
    }

    /**
     * The login token for a request or page at url (the mission page's requests, the pages of WebActivity): only the app's own
     * servers (the API addresses of DebugConfig and the host of the mission pages) get it; any other address is requested without
     * it (null: no header).
     */
    public static String authFor(String url) {
        HttpUrl target = url == null ? null : HttpUrl.parse(DebugConfig.INDEX_AD_ENDPOINT).resolve(url);
        for (String own : new String[]{DebugConfig.INDEX_AD_ENDPOINT, DebugConfig.WZ_ENDPOINT, DebugConfig.NEWS_EXTRACTMODEL,
                DebugConfig.HEADLINE_API, DebugConfig.HEADLINE_PHOTO, DebugConfig.COMMENT_API, DebugConfig.AUTHOR_DETAIL,
                DebugConfig.DEALER_HOST, DebugConfig.QUAN_BACKEND, ApiConfig.MISSION_URL}) {
            HttpUrl ownUrl = HttpUrl.parse(own);
            if (target != null && ownUrl != null && target.scheme().equals(ownUrl.scheme())
                    && target.host().equals(ownUrl.host()) && target.port() == ownUrl.port()) {
                return Session.getInstance().getAuthToken();
            }
        }
        return null;
    }
}
