/*
 * Builds the comment detail request and leaves replies and likes to the inherited
 * CommentRespository.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.news.entity.comment.CommentDetailModel;
import com.sohu.auto.news.net.NewsAPI;

import retrofit2.Response;
import rx.Observable;

/**
 * Data repository of comment detail; replies and likes reuse CommentRespository
 */
public class CommentsDetailRepository extends CommentRespository {

    public CommentsDetailRepository(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * Reads the current auth token from Session on each call, so the request uses whoever is
     * logged in at that moment. The stream is shaped by the inherited defaultRxConfig bound to the
     * binder.
     */
    public Observable<Response<CommentDetailModel>> loadCommentDetail(Long commentId, int clientId, long topicId) {
        return NewsAPI.getInstance(NewsAPI.CommentApi.class)
                .getCommentDetail(Session.getInstance().getAuthToken(), commentId, clientId, topicId)
                .compose(this.<Response<CommentDetailModel>>defaultRxConfig());
    }
}
