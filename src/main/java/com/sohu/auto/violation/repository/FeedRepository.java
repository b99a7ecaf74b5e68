/*
 * Wraps the category feed call of the FeedApi singleton and applies defaultRxConfig to the result.
 */
package com.sohu.auto.violation.repository;

import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.violation.net.FeedApi;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class FeedRepository extends BaseRepository {
    public FeedRepository(RxLifecycleBinder lifecycleBinder) {
        super(lifecycleBinder);
    }

    /**
     * since_id and max_id may be null; OwnerServicePresenter sends both as null for the first
     * page, only since_id to refresh, and only max_id to page to older items.
     */
    public Observable<Response<List<HomeFeedModel>>> getFeeds(final int categoryId,
                                                              Long since_id,
                                                              Long max_id) {
        return FeedApi.getInstance().getCategoryFeeds(categoryId,since_id,max_id)
                .compose(defaultRxConfig());
    }

}
