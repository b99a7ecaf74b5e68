package com.sohu.auto.news.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.news.entity.comment.CommentDetailModel;

/**
 * 评论详情 Contract: 一条评论及其全部回复
 */
public interface CommentsDetailContract {

    interface View extends CommentContract.View, BaseView<Presenter> {
        void showCommentDetail(CommentDetailModel detail);
    }

    interface Presenter extends CommentContract.Presenter {
        void loadCommentDetail();
    }
}
