/*
 * Presents one comment's detail. start calls loadCommentDetail, which asks the repository for the
 * comment by comment id, client id and topic id and hands the result to the view. A null result, a
 * result without a parent comment, and any network failure all lead to the same no-comments state.
 * Reply and like handling come from CommentPresenter, which receives the same view, repository,
 * topic id and client id.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.news.contract.CommentsDetailContract;
import com.sohu.auto.news.entity.comment.CommentDetailModel;
import com.sohu.auto.news.repository.CommentsDetailRepository;

/**
 * Comment detail: loads the main comment and replies; replies to the main comment or one of its replies
 */
public class CommentsDetailPresenter extends CommentPresenter implements CommentsDetailContract.Presenter {

    private CommentsDetailContract.View mView;
    private CommentsDetailRepository mRepository;
    private int mClientId;
    private long mTopicId;
    /**
     * Kept boxed and passed unchanged to the repository.
     */
    private Long mCommentId;

    public CommentsDetailPresenter(CommentsDetailContract.View view, CommentsDetailRepository repository,
                                   long topicId, int clientId, Long commentId) {
        super(view, repository, topicId, clientId);
        mView = view;
        mRepository = repository;
        mTopicId = topicId;
        mClientId = clientId;
        mCommentId = commentId;
        // Registers this presenter with the view during construction, so the view holds it before
        // start runs.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadCommentDetail();
    }

    @Override
    public void loadCommentDetail() {
        // Each call issues a new request, so calling it again reloads the detail.
        mRepository.loadCommentDetail(mCommentId, mClientId, mTopicId)
                .subscribe(new NetSubscriber<CommentDetailModel>() {
                    @Override
                    public void onSuccess(CommentDetailModel detail) {
                        // No main comment: treat the comment as not existing
                        if (detail == null || detail.parentComment == null) {
                            mView.showNoComments();
                        } else {
                            mView.showCommentDetail(detail);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        // Failures get no message of their own. The view shows the same state as a
                        // missing comment.
                        mView.showNoComments();
                    }
                });
    }
}
