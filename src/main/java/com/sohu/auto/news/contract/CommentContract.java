package com.sohu.auto.news.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.comment.CommentListResponse;

import java.util.List;

/**
 * Comment Contract: the comment list, posting comments and likes shared by the news, video and headline detail pages
 */
public interface CommentContract {

    /**
     * Comment section view; each detail page's View extends it and declares its own BaseView
     */
    interface View {
        void showCommentBar(String hint, Comment comment);

        void showComments(CommentListResponse commentListResponse);

        void showNoComments();

        void showMoreComments(List<Comment> comments);

        void noMoreComments();

        void commentSuccess(Comment comment);

        void commentFail(String error);

        void showLogin();

        void topicZanSuccess(boolean isZan);

        void topicZanFail();

        void commentZanSucess(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum);

        void commentZanFail();
    }

    interface Presenter extends BasePresenter {
        /**
         * Likes/unlikes a comment
         */
        void commetZan(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum);

        /**
         * Sets the article's current like state
         */
        void setTopicZan(boolean isTopicZan);

        /**
         * With comment null comments on the article, otherwise replies to that comment
         */
        void publishComment(Comment comment);

        void loadComments();

        void loadNextPageComments();

        void submitComment(Comment comment);

        /**
         * Likes/unlikes the article
         */
        void TopicZan();
    }
}
