/*
 * Shows one main comment with its replies hung under it as subReplies, and runs the reply flow
 * through the presenter. The presenter must be set before onInitView, which hands it to the
 * adapter and calls start. Loaded data goes into mComments, which holds only the main comment;
 * later pages and new replies go through the adapter. Replying opens a single, lazily built
 * CommentDialog whose send action submits through the presenter, and failures and the end of the
 * list are reported by toasts.
 */
package com.sohu.auto.news.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.widget.dialog.CommentDialog;
import com.sohu.auto.news.R;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.contract.CommentsDetailContract;
import com.sohu.auto.news.entity.comment.CommentDetailModel;
import com.sohu.auto.news.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment detail: the main comment with all replies; the bottom replies to the main comment, tapping a reply replies to that one
 */
public class CommentsDetailFragment extends BaseFragment implements CommentsDetailContract.View {

    private CommentsDetailContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private TextView mReplyTv;
    private TextView mEmptyTv;
    private CommentAdapter mAdapter;
    /**
     * Shared with the adapter, which received this same list in onInitView. showCommentDetail
     * refills it in place rather than replacing it.
     */
    private List<Comment> mComments = new ArrayList<>();
    private Comment mParentComment;
    private CommentDialog mCommentDialog;

    public static CommentsDetailFragment newInstance() {
        return new CommentsDetailFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_comments_detail;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_comments_detail);
        mReplyTv = (TextView) rootView.findViewById(R.id.tv_comments_detail_reply);
        mEmptyTv = (TextView) rootView.findViewById(R.id.tv_comments_detail_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes mPresenter as it is at this moment, so setPresenter must have run before the view
        // is built.
        mAdapter = new CommentAdapter(getContext(), mComments, mPresenter);
        mAdapter.setOnReplyCommentListener(comment -> mPresenter.publishComment(comment));
        mRecyclerView.setAdapter(mAdapter);
        // No replying before the main comment is loaded
        mReplyTv.setOnClickListener(v -> {
            if (mParentComment != null) {
                mPresenter.publishComment(mParentComment);
            }
        });
        mPresenter.start();
    }

    @Override
    public void setPresenter(CommentsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * While the reply box is open, the back key closes the reply box first
     */
    public boolean interceptFinish() {
        // Returns true when it closed the dialog, so the caller should not finish. Returns false
        // when no dialog exists or it is not showing.
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void showCommentDetail(CommentDetailModel detail) {
        // The replies list is attached to the main comment, with null replaced by an empty list.
        // The main comment then becomes the only entry in the list.
        mParentComment = detail.parentComment;
        mParentComment.subReplies = detail.list == null ? new ArrayList<>() : detail.list;
        mComments.clear();
        mComments.add(mParentComment);
        mAdapter.notifyDataSetChanged();
        // Reverses showNoComments, which hides the list and shows the empty text.
        mEmptyTv.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentBar(String hint, Comment comment) {
        // The dialog and its send listener are created once. Later calls only change the hint and
        // the comment being replied to, then show the dialog.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(getHoldingActivity());
            mCommentDialog.setOnSendListener(realComment -> mPresenter.submitComment(realComment));
        }
        mCommentDialog.setHint(hint);
        mCommentDialog.setComment(comment);
        mCommentDialog.show();
    }

    @Override
    public void showComments(CommentListResponse commentListResponse) {
        // First-page and later-page results both append through the adapter's showMoreComments.
        mAdapter.showMoreComments(commentListResponse.list);
    }

    @Override
    public void showNoComments() {
        mEmptyTv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showMoreComments(List<Comment> comments) {
        mAdapter.showMoreComments(comments);
    }

    @Override
    public void noMoreComments() {
        // This page has no hint bar at the bottom of the list: tell with a toast
        Toast.makeText(getContext(), R.string.comment_no_more, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentSuccess(Comment comment) {
        // Replies hang under the main comment, added at the end of its replies
        mAdapter.addNewComment(comment);
        Toast.makeText(getContext(), "发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentFail(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLogin() {
        // The user is not signed in, so the login page is opened through the router by its path.
        RouterManager.getInstance().startActivity("/account/login");
    }

    @Override
    public void topicZanSuccess(boolean isZan) {
        // This page shows no likes of the article (no like icon or count): nothing to update on success
    }

    @Override
    public void topicZanFail() {
        Toast.makeText(getContext(), R.string.toast_fail_zan, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentZanSucess(Comment comment, ImageView ivReplyAgree, TextView tvReplyAgreeNum) {
        // The tapped row's icon and count views are passed back so the adapter can update them in
        // place.
        mAdapter.updateZan(comment, ivReplyAgree, tvReplyAgreeNum);
    }

    @Override
    public void commentZanFail() {
        Toast.makeText(getContext(), R.string.toast_fail_zan, Toast.LENGTH_SHORT).show();
    }
}
