/*
 * Handles comments for one topic, identified by a client id and topic id: loading and paging the
 * list, preparing reply targets, submitting, and liking comments or the topic itself. Network
 * calls come back through NetSubscriber callbacks that update the view; actions that need an
 * account first check the Session and lead to login when no one is signed in. loadComments creates
 * the paging parameters that loadNextPageComments then advances, so it must run first. The topic
 * like state lives in isTopicZan, seeded through setTopicZan and flipped after each successful
 * toggle.
 */
package com.sohu.auto.news.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.selectcity.CityHelper;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.news.comment.CommentListParam;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.comment.CommentRequestParam;
import com.sohu.auto.news.contract.CommentContract;
import com.sohu.auto.news.repository.CommentRespository;

import java.util.ArrayList;

public class CommentPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private CommentRespository mRepository;

    private long mTopicId;
    private int mClientId;
    /**
     * Whether the current user has liked the topic; sent as the current state with the request and
     * inverted only when the toggle succeeds.
     */
    private boolean isTopicZan;

    @Override
    public void commetZan(final Comment comment, final ImageView ivReplyAgree, final TextView
            tvReplyAgreeNum) {
        if (Session.getInstance().isLogin()) {
            // Whether the comment is already liked (agreed not 0) is sent with the request;
            // comment.agreed is flipped only in onSuccess, so a failed request leaves it as it
            // was.
            mRepository.commentZan(comment.commentId, comment.agreed != 0).subscribe(new
                    NetSubscriber<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (1 == comment.agreed) { //0为未赞，1为已赞
                        comment.agreed = 0;
                    } else {
                        comment.agreed = 1;
                    }
                    mView.commentZanSucess(comment, ivReplyAgree, tvReplyAgreeNum);
                }

                @Override
                public void onFailure(NetError error) {
                    mView.commentZanFail();
                }
            });
        } else {
            // When not logged in, this method opens the login screen through the router, while the
            // other actions in this class ask the view to show login instead.
            RouterManager.getInstance().startActivity("/account/login");
        }
    }

    @Override
    public void setTopicZan(boolean isTopicZan) {
        this.isTopicZan = isTopicZan;
    }

    public CommentPresenter(CommentContract.View view, CommentRespository commentRepository, long
            topicId, int clientId) {
        mView = view;
        mRepository = commentRepository;
        mClientId = clientId;
        mTopicId = topicId;
    }

    @Override
    public void start() {

    }

    @Override
    public void publishComment(Comment comment) {
        if (!Session.getInstance().isLogin()) {
            mView.showLogin();
        } else {
            if (comment == null) { // 评论文章
                Comment articleComment = new Comment();
                articleComment.createUserName = Session.getInstance().getUser().nickName;
                articleComment.toReplyId = 0L;
                articleComment.parentId = 0L;
                mView.showCommentBar("工作累了，说点什么吧...", articleComment);
            } else if (comment.parentId == 0L && comment.commentId != 0L) { //评论
                Comment realComment = comment.clone();
                realComment.parentId = realComment.commentId;
                mView.showCommentBar("回复 " + realComment.createUserName + ":", realComment);
            } else { //子评论
                // Anything else is treated as a reply inside a thread: the copy keeps its parentId
                // and targets the original author and reply id, so the new text lands in the same
                // thread addressed to that user.
                Comment realComment = comment.clone();
                realComment.toUserName = realComment.createUserName;
                realComment.toReplyId = realComment.commentId;
                mView.showCommentBar("回复 " + realComment.createUserName + ":", realComment);
            }

        }
    }

    private CommentListParam mParam;

    @Override
    public void loadComments() {
        // Starts at offset 0; loadNextPageComments moves start forward by 10 on this same object,
        // so calling loadComments again resets paging to the first page.
        mParam = new CommentListParam(mClientId, mTopicId, 0, 10, 50, true, true);
        mRepository.loadComments(mParam)
                .subscribe(new NetSubscriber<CommentListResponse>() {
                    @Override
                    public void onSuccess(CommentListResponse commentListResponse) {
                        // totalSize, not the size of the returned list, decides between the list
                        // and the empty state.
                        if (commentListResponse.totalSize > 0) {
                            mView.showComments(commentListResponse);
                        } else {
                            mView.showNoComments();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        mView.showNoComments();
                    }
                });
    }

    @Override
    public void loadNextPageComments() {

        // Offsets advance in steps of 10: 0 for the first load, then 10, 20 and so on.
        mParam.start = mParam.start + 10;
        mRepository.loadComments(mParam)
                .subscribe(new NetSubscriber<CommentListResponse>() {
                    @Override
                    public void onSuccess(CommentListResponse commentListResponse) {
                        // An empty page ends paging in the view; here the list size is checked
                        // rather than totalSize.
                        if (commentListResponse.list.size() > 0) {
                            mView.showMoreComments(commentListResponse.list);
                        } else {
                            mView.noMoreComments();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        mView.showNoComments();
                    }
                });
    }

    @Override
    public void submitComment(final Comment comment) {

        //创建评论实体
        CommentRequestParam param = new CommentRequestParam(mClientId,
                mTopicId,
                comment.parentId, //小于等0的为评论，大于0为回复
                comment.toReplyId, //被回复id ,默认为0
                3,
                comment.content, //消息内容 plain
                CityHelper.getInstance().getCurrentLatitude(), //纬度
                CityHelper.getInstance().getCurrentLongitude(), //经度
                DeviceInfo.getIP(), //ip地址
                CityHelper.getInstance().getCurrentCityCode());

        // The request parameters are built before the login check, but nothing is sent when no one
        // is logged in.
        if (Session.getInstance().isLogin()) {
            mRepository.submitComment(param)
                    .subscribe(new NetSubscriber<Comment>() {

                        @Override
                        public void onSuccess(Comment commentResponse) {
                            // Only commentId is taken from the response; the entry shown at once
                            // is built from a clone of the submitted comment plus session and city
                            // data, with an empty reply list and no likes.
                            Comment localComment = comment.clone();
                            localComment.commentId = commentResponse.commentId;
                            localComment.createTime = System.currentTimeMillis();
                            localComment.ip = Session.getInstance().getUser().location;
                            localComment.createUserId = Session.getInstance().getSaid();
                            localComment.city = CityHelper.getInstance().getCurrentCityName();
                            localComment.createUserName = Session.getInstance().getUser().nickName;
                            localComment.figureUrl = Session.getInstance().getUser().figureUrl;
                            localComment.subReplies = new ArrayList<>();
                            localComment.agreed = 0;
                            localComment.agreeCount = 0;
                            mView.commentSuccess(localComment);
                        }

                        @Override
                        public void onFailure(NetError error) {
                            mView.commentFail("发表失败");
                        }
                    });

        } else {
            mView.showLogin();
        }

    }

    @Override
    public void TopicZan() {
        if (Session.getInstance().isLogin()) {
            // Sends the current isTopicZan state; on success it is inverted and the new value
            // passed to the view, so false becomes true after a first like.
            mRepository.TopicZan(mClientId, mTopicId, isTopicZan).subscribe(new NetSubscriber<Void>() {
                @Override
                public void onSuccess(Void topicLoadResp) {
                    isTopicZan = !isTopicZan;
                    mView.topicZanSuccess(isTopicZan);
                }

                @Override
                public void onFailure(NetError error) {
                    mView.topicZanFail();
                }
            });
        } else {
            mView.showLogin();
        }
    }
}
