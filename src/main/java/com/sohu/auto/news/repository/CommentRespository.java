/*
 * Builds comment requests against the comment API: loading a list, posting a comment, and liking a
 * comment or a topic. Each is returned as an Observable of the raw Retrofit Response, composed
 * with the base class's defaultRxConfig tied to the RxLifecycleBinder. No request starts until the
 * caller subscribes. The auth token is read from Session when each method is called, not when the
 * request is sent.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.news.comment.CommentListParam;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.comment.CommentRequestParam;
import com.sohu.auto.news.net.NewsAPI;

import retrofit2.Response;

import rx.Observable;

public class CommentRespository extends BaseRepository {

    public CommentRespository(RxLifecycleBinder binder) {
        super(binder);
    }

    /**
     * The param fields are passed positionally in the order getReplyList declares them: start,
     * limit, client_id, topic_id, max_subreply_num, show_total_size, show_agree_count. Changing
     * that order would silently swap query values.
     */
    public Observable<Response<CommentListResponse>> loadComments(CommentListParam param) {
        return NewsAPI.getInstance(NewsAPI.CommentApi.class)
                .getReplyList(Session.getInstance().getAuthToken(),
                        param.start,
                        param.limit,
                        param.client_id,
                        param.topic_id,
                        param.max_subreply_num,
                        param.show_total_size,
                        param.show_agree_count)
                .compose(this.<Response<CommentListResponse>>defaultRxConfig());
    }

    /**
     * The whole request object is sent as given; returning the Response wrapper lets callers check
     * the status code as well as the created Comment.
     */
    public Observable<Response<Comment>> submitComment(CommentRequestParam param) {
        return NewsAPI.getInstance(NewsAPI.CommentApi.class)
                .sendComment(Session.getInstance().getAuthToken(), param)
                .compose(this.<Response<Comment>>defaultRxConfig());
    }

    /**
     * cancel is forwarded unchanged, so the same call both sets and withdraws a like depending on
     * the flag.
     */
    public Observable<Response<Void>> commentZan(long commentId, boolean cancel) {
        return NewsAPI.getInstance(NewsAPI.CommentApi.class)
                .commentZan(Session.getInstance().getAuthToken(), commentId, cancel)
                .compose(this.<Response<Void>>defaultRxConfig());
    }

    /**
     * Same pattern as commentZan but keyed by the client id and topic id instead of a comment id.
     */
    public Observable<Response<Void>> TopicZan(int clientId, long topicId, boolean cancel) {
        return NewsAPI.getInstance(NewsAPI.CommentApi.class)
                .topicZan(Session.getInstance().getAuthToken(), clientId, topicId, cancel)
                .compose(this.<Response<Void>>defaultRxConfig());
    }
}
