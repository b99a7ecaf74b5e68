/*
 * Checks for a newer app build by sending the app name, channel and platform, then reads the
 * version details back into UpdateInfo.
 */
package com.sohu.auto.sohuauto.net.service;

import com.sohu.auto.sohuauto.net.ServiceFactory;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * App更新服务
 */

public class UpdateService {

    private Api updateApi = ServiceFactory.createService("http://vio.example/", Api.class);

    public Api getUpdateApi() {
        return updateApi;
    }

    public interface Api {
        @GET("apps/update")
        Observable<Response<UpdateInfo>> checkUpdate(@Query("name") String name,
                                                     @Query("channel") String channel,
                                                     @Query("platform") String platform);
    }

    /**
     * Fields are filled by their exact names, so release_note and version_code must match the keys
     * in the server's JSON.
     */
    public class UpdateInfo {
        public String version;
        public String url;
        public String release_note;
        public Integer version_code;
    }
}
