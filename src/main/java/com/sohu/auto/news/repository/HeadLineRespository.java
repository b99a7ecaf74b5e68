/*
 * Fetches the detail of one head-line post as a raw Retrofit Response, using the
 * CommentRespository base for its lifecycle binding and its shared defaultRxConfig transformer.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.net.NewsAPI;

import retrofit2.Response;

import rx.Observable;

public class HeadLineRespository extends CommentRespository {
    public HeadLineRespository(RxLifecycleBinder rxLifecycleBinder) {
        super(rxLifecycleBinder);
    }

    /**
     * The auth token is read from the Session singleton each time this is called, so the caller
     * supplies only the post id.
     */
    public Observable<Response<MBlog>> loadHeadLineInfo(long headLineId) {
        return NewsAPI.getInstance(NewsAPI.HeadLineApi.class)
                .getDetail(Session.getInstance().getAuthToken(), headLineId)
                .compose(defaultRxConfig());
    }
}
