package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.news.contract.CommentsDetailContract;
import com.sohu.auto.news.entity.comment.CommentDetailModel;
import com.sohu.auto.news.repository.CommentsDetailRepository;

/**
 * 评论详情: 载入主评论和回复, 回复主评论或其中的回复
 */
public class CommentsDetailPresenter extends CommentPresenter implements CommentsDetailContract.Presenter {

    private CommentsDetailContract.View mView;
    private CommentsDetailRepository mRepository;
    private int mClientId;
    private long mTopicId;
    private Long mCommentId;

    public CommentsDetailPresenter(CommentsDetailContract.View view, CommentsDetailRepository repository,
                                   long topicId, int clientId, Long commentId) {
        super(view, repository, topicId, clientId);
        mView = view;
        mRepository = repository;
        mTopicId = topicId;
        mClientId = clientId;
        mCommentId = commentId;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadCommentDetail();
    }

    @Override
    public void loadCommentDetail() {
        mRepository.loadCommentDetail(mCommentId, mClientId, mTopicId)
                .subscribe(new NetSubscriber<CommentDetailModel>() {
                    @Override
                    public void onSuccess(CommentDetailModel detail) {
                        // 没有主评论时视为评论不存在
                        if (detail == null || detail.parentComment == null) {
                            mView.showNoComments();
                        } else {
                            mView.showCommentDetail(detail);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        mView.showNoComments();
                    }
                });
    }
}
