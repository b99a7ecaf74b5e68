package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.comment.CommentDetailModel;

/**
 * Comment detail Contract: a comment with all its replies
 */
public interface CommentsDetailContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        void showCommentDetail(CommentDetailModel detail);
    }

    interface Presenter extends CommentContract.Presenter {
        void loadCommentDetail();
    }
}
