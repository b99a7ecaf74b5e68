/*
 * Shows one user's totals and a paged list of their posts, and handles deleting and liking posts.
 * start, also used by refresh, resets to page 1 and fires the user request and the first-page
 * request independently. loadMoreHeadLine requests mCurrentPage, which moves on only when a page
 * comes back non-empty. Likes are applied to the item and totals before the server replies and
 * toggled back on failure. setCurrentPosition remembers the item last opened so that
 * onHeadLineChange can apply like and comment deltas coming from elsewhere to it.
 */
package com.sohu.auto.news.presenter;

import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.news.contract.UserHeadLineContract;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.event.HeadLineEvent;
import com.sohu.auto.news.repository.MBlogRepository;

import java.util.List;

import timber.log.Timber;

/**
 * Keeps a local copy of the user's totals and adjusts it on delete, like and comment events, so
 * the header updates without refetching the user. Until the user has loaded only the items change.
 */
public class UserMBlogPresenter implements UserHeadLineContract.Presenter {

  private UserHeadLineContract.View mView;
  private MBlogRepository mRepository;
  /**
   * Next page to request; an empty or failed page leaves it unchanged, so the same page is asked
   * for again on the next load-more.
   */
  private int mCurrentPage = 1;
  /**
   * Set by setCurrentPosition together with mHeadLine; onHeadLineChange updates the item at this
   * position.
   */
  private int mCurrentPosition;
  private MBlog mHeadLine;
  /**
   * Null until the user request succeeds; every total adjustment checks it first.
   */
  private User mUser;

  public UserMBlogPresenter(UserHeadLineContract.View headLineView, MBlogRepository headLineSubRespository) {

    mRepository = headLineSubRespository;
    mView = headLineView;
    mView.setPresenter(this);
  }

  @Override
  public void start() {

    mCurrentPage = 1;
    // 请求用户信息
    mRepository.getUserHeadLineInfo(mView.getUserID()).subscribe(new NetSubscriber<User>() {
      @Override
      public void onSuccess(User data) {

        mUser = data;
        mView.updateUser(data);
      }

      @Override
      public void onFailure(NetError error) {
        Timber.d("user===============:%s", error);
      }
    });
    // 请求头条信息
    getHeadLines(mCurrentPage);
  }

  private void getHeadLines(int pageIndex) {

    // Captured so the callback knows which page this reply is for, since mCurrentPage can change
    // before it arrives.
    final int page = pageIndex;
    mRepository.getUserHeadLineList(Session.getInstance().getAuthToken(), mView.getUserID(), pageIndex).subscribe(new NetSubscriber<List<MBlog>>() {
      @Override
      public void onSuccess(List<MBlog> data) {

        loadHeadLineSuccess(data, page);
      }

      @Override
      public void onFailure(NetError error) {
        Timber.d("lines===============:%s", error);
      }
    });

  }

  private void loadHeadLineSuccess(List<MBlog> headLineList, int page) {

    // Page 1 replaces the list or shows the empty state; later pages append or show no more.
    // Example: refresh returns 5 items, mCurrentPage becomes 2; a later empty page shows noMore
    // and it stays 2.
    if (1 == page) {

      if (headLineList == null || headLineList.size() == 0) {
        mView.noData();
      } else {
        mCurrentPage++;
        mView.refreshHeadLine(headLineList);
      }

    } else {

      if (headLineList == null || headLineList.size() == 0) {
        mView.noMore();
      } else {
        mCurrentPage++;
        mView.loadMoreHeadLine(headLineList);
      }
    }
  }

  @Override
  public void refresh() {

    start();
  }

  @Override
  public void loadMoreHeadLine() {

    getHeadLines(mCurrentPage);
  }

  @Override
  public void deleteHeadline(final int position, final MBlog headLine) {

    // Without a login the user is sent to log in and nothing is requested.
    if (!checkIsLogin()) {
      return;
    }

    mRepository.deleteHeadLine(Session.getInstance().getAuthToken(), headLine.id).subscribe(new NetSubscriber<Void>() {
      @Override
      public void onSuccess(Void data) {

        mView.deleteHeadline(position, headLine);
        if (mUser != null) {
          // 头条删除后 数据相应减一
          mUser.mblogCount--;
          // 点赞数 评论数 根据删除的头条改变
          mUser.mblogAgreeCount -= headLine.agreeCount;
          mUser.mblogReplyCount -= headLine.replyCount;
          mView.updateUser(mUser);
        }
      }

      @Override
      public void onFailure(NetError error) {

        // 处理已被删掉的头条 视为删除成功
        if (error.code.equals("mblog_not_found")) {

          mView.deleteHeadline(position, headLine);
          if (mUser != null) {
            // 头条删除后 数据相应减一
            mUser.mblogCount--;
            // 点赞数 评论数 根据删除的头条改变
            mUser.mblogAgreeCount -= headLine.agreeCount;
            mUser.mblogReplyCount -= headLine.replyCount;
            mView.updateUser(mUser);
          }
        }
      }
    });
  }

  @Override
  public void zan(final int position, final MBlog headLine) {

    if (!checkIsLogin()) {
      return;
    }
    // The like state before the toggle is read here and sent with the request.
    boolean isAgreed = headLine.isAgreed != 0;
    mRepository.topicZan(Session.getInstance().getAuthToken(), 10002, headLine.id, isAgreed).subscribe(new NetSubscriber<Void>() {
      @Override
      public void onSuccess(Void data) {


      }

      @Override
      public void onFailure(NetError error) {

        // Toggling again undoes the optimistic change made below, then the view reports the
        // failure.
        updateZan(position, headLine);
        mView.failZan();
      }
    });
    // Applied right away without waiting for the reply; success needs no further work.
    updateZan(position, headLine);

  }

  @Override
  public void setCurrentPosition(int position, MBlog headLine) {

    mCurrentPosition = position;
    mHeadLine = headLine;
  }

  private boolean checkIsLogin() {

    if (!Session.getInstance().isLogin()) {
      mView.toLogin();
      return false;
    }
    return true;
  }

  @Override
  public void onHeadLineChange(HeadLineEvent event) {
    int commentCount = event.diffCommentCount;
    int agreeCount = event.diffAgreeCount;
    // Any nonzero like delta toggles the remembered item exactly once, whatever its size or sign.
    if (Math.abs(agreeCount) > 0 && (mHeadLine != null)) {
      updateZan(mCurrentPosition, mHeadLine);
    }
    // Only positive comment deltas are applied; zero or negative ones are ignored.
    if (commentCount > 0 && (mHeadLine != null)) {
      if (mUser != null) {
        mUser.mblogReplyCount += commentCount;
      }
      mHeadLine.replyCount += commentCount;
      mView.updateComment(mCurrentPosition);
    }
    // The header is refreshed after either kind of change, using the totals as adjusted above.
    if (mUser != null && ((Math.abs(agreeCount) > 0) || (commentCount > 0))) {
      mView.updateUser(mUser);

    }
  }
  void updateZan(int position, MBlog headLine) {

    // Unliking floors both the item count and the user total at 0; liking increments both without
    // a cap. Example: isAgreed 1 with agreeCount 0 gives isAgreed 0, agreeCount 0.
    if (1 == headLine.isAgreed) {
      headLine.isAgreed = 0;
      headLine.agreeCount = headLine.agreeCount > 0 ? headLine.agreeCount - 1 : 0;
      if (mUser != null) {
        mUser.mblogAgreeCount--;
        if (mUser.mblogAgreeCount < 0) {
          // 总数不能为负数
          mUser.mblogAgreeCount = 0;
        }
      }
    } else {
      headLine.isAgreed = 1;
      headLine.agreeCount = headLine.agreeCount+1;
      if (mUser != null) {
        mUser.mblogAgreeCount++;
      }
    }
    mView.updateZan(position, headLine);
    if (mUser != null) {
      mView.updateUser(mUser);
    }
  }
}
