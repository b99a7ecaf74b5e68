/*
 * Retrofit definition for fetching one category's feed list, returned as an RxJava Observable of
 * the raw Response so the HTTP status stays visible. A single service instance is created lazily
 * through the holder class on the first getInstance call.
 */
package com.sohu.auto.violation.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.news.entity.home.HomeFeedModel;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class FeedApi {

    /**
     * the interface of Feed.
     * 
     */
    public interface Api {

        /**
         * Retrofit leaves out a query parameter whose value is null, so sinceId and maxId may each
         * be null to drop that bound from the request.
         */
        @GET("feeds/category/{categoryId}")
        Observable<Response<List<HomeFeedModel>>> getCategoryFeeds(
                @Path("categoryId") int categoryId,
                @Query("since_id") Long sinceId,
                @Query("max_id") Long maxId);
    }

    private FeedApi() {
    }

    public static Api getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final Api INSTANCE = ServiceFactory.createService(
                DebugConfig.INDEX_AD_ENDPOINT, Api.class);
    }

}
