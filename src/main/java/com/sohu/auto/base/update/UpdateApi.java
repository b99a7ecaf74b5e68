/*
 * Declares the update check request and the answer type it is parsed into. getInstance builds a
 * new Retrofit proxy on every call over the shared client.
 */
package com.sohu.auto.base.update;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * App update service
 */
public class UpdateApi {

    public static Api getInstance() {
        return ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

    public interface Api {
        @GET("apps/update")
        Observable<Response<UpdateInfo>> checkUpdate(@Query("name") String name,
                                                     @Query("channel") String channel,
                                                     @Query("platform") String platform);
    }

    /**
     * The server's version answer
     */
    public static class UpdateInfo {
        public String version;
        public String url;
        /**
         * The snake_case names must match the JSON keys exactly, since the shared Gson uses
         * IDENTITY naming.
         */
        public String release_note;
        /**
         * Integer rather than int, so a field absent from the answer stays null instead of 0.
         */
        public Integer version_code;
        /** 1 forced update, anything else a normal update */
        public Integer update_type;
    }
}
