package com.sohu.auto.news.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.presenter.BasePresenter;
import com.sohu.auto.news.comment.CommentListResponse;

import java.util.List;

/**
 * 评论 Contract: 资讯、视频、头条详情页共用的评论列表、发表评论和点赞
 */
public interface CommentContract {

    /**
     * 评论区视图; 各详情页的 View 继承它并各自声明 BaseView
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
         * 为评论点赞/取消点赞
         */
        void commetZan(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum);

        /**
         * 设置文章当前的点赞状态
         */
        void setTopicZan(boolean isTopicZan);

        /**
         * comment 为 null 时评论文章, 否则回复该评论
         */
        void publishComment(Comment comment);

        void loadComments();

        void loadNextPageComments();

        void submitComment(Comment comment);

        /**
         * 为文章点赞/取消点赞
         */
        void TopicZan();
    }
}
