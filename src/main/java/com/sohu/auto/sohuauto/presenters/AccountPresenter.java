/*
 * Drives the account-centre screen from the login state held by the Session singleton. When logged
 * in, start() loads the first page of the user's topics and the forum car info; otherwise it
 * resets paging and shows an empty list. isLogin is read once at construction and afterwards
 * changed only by the login and logout EventBus handlers, which both rerun start(). register()
 * must be called for those events to arrive, and unRegister() undoes it. Navigation actions check
 * Session directly and open pages through the view.
 */
package com.sohu.auto.sohuauto.presenters;

import android.os.Bundle;

import com.sohu.auto.sohuauto.contracts.AccountContract;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.entities.forum.UserCarModelView;
import com.sohu.auto.sohuauto.entities.myDynamic.Topic;
import com.sohu.auto.sohuauto.events.LogoutEvent;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarManager;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.repository.MessageCountRepository;
import com.sohu.auto.sohuauto.repository.MyDynamicRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帐号中心的Presenter层，实现帐号中心的逻辑
 */
public class AccountPresenter implements AccountContract.IAccountPresenter {

    AccountContract.IAccountView mIView;
    MyDynamicRepository mRepository;
    /**
     * This flag can differ from Session.isLogin(), which checkLogin() reads live.
     */
    private boolean isLogin;
    private String mForumToken;
    /**
     * Paging cursor: "0" asks for the first page, and after each load it holds the id of the last
     * topic received.
     */
    private String mLastTopicID = "0";
    MessageCountRepository messageCountRepository;

    public AccountPresenter(AccountContract.IAccountView iView, MyDynamicRepository repository, MessageCountRepository messageCountRepository) {
        mRepository = repository;
        this.messageCountRepository = messageCountRepository;
        mIView = iView;
        // The view gets its back-reference before any request is made, so it must already be able
        // to accept the presenter.
        mIView.setPresenter(this);
        isLogin = Session.getInstance().isLogin();
    }

    /**
     * 初始化界面的数据
     */
    @Override
    public void start() {
        if (isLogin) {
            // This token is kept for later loadMore() and getMessageCount() calls until start()
            // runs again.
            mForumToken = Session.getInstance().getHelperToken().authToken;
            getTopics(mForumToken);
            getUserInfo(mForumToken);
        } else {
            mForumToken = null;
            mLastTopicID = "0";
            // Sending an empty list clears the topics shown before logout.
            mIView.onTopicChange(new ArrayList<Topic>());
            mIView.setEmptyViewVisible(true);
        }
        if (isLogin) {
            User user = Session.getInstance().getUser();
            mIView.setUserInfo(user);
        } else {
            mIView.setDefaultAvatar();
        }
        mIView.setLoginState(isLogin);
    }

    /**
     * 获取默认车型
     */
    private void getUserInfo(String forumToken) {
        mRepository.getQuanUserInfo(Session.getInstance().getSaid(), forumToken, new MyDynamicRepository.GetUserInfoCallback() {
            // A failure is ignored, so the view keeps whatever car info it last had.
            @Override
            public void onUserInfoSuccess(UserCarModelView userCarModelView) {
                mIView.setUserCarInfo(userCarModelView);
            }

            @Override
            public void onUserInfoFail(String message) {

            }
        });
    }

    /**
     * 获取我的发帖
     */
    private void getTopics(String forumToken) {

        mRepository.getMyTopic(forumToken, "0", new MyDynamicRepository.GetTopicsCallback() {
            @Override
            public void onLoadTopicsSuccess(String nextTopicIdStr, List<Topic> topics) {
                mIView.onTopicChange(topics);
                // The empty view shows only when the first page has no topics.
                mIView.setEmptyViewVisible(topics.size() == 0);
                // The cursor is reset before saving, so an empty first page leaves it at "0"
                // rather than at the previous session's value.
                mLastTopicID = "0";
                saveLastTopicID(topics);
            }

            @Override
            public void onLoadTopicsFail(String message) {

            }
        });

    }

    /**
     * 保存最后一个topic的id用于，加载更多获取更多的topic
     */
    private void saveLastTopicID(List<Topic> data) {
        // An empty page leaves the cursor unchanged, so the next loadMore() repeats the same
        // request.
        if (data.size() != 0) {
            mLastTopicID = data.get(data.size() - 1).id;
        }
    }

    @Override
    public void toCollection() {
    }

    @Override
    public void toNews() {
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            // Each navigation action resolves a sohuauto URI through RexxarManager, stores it
            // under "url" and lets the view open it with toForum.
            String url = RexxarManager.getUrlByUri("sohuauto://auto.sohu.com/rexxar_user/messages");
            bundle.putString("url", url);
            mIView.toForum(bundle);
        }

    }

    @Override
    public void toCommunity() {
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            String url = RexxarManager.getUrlByUri("sohuauto://auto.sohu.com/rexxar_user/communities");
            bundle.putString("url", url);
            mIView.toForum(bundle);
        }
    }

    @Override
    public void toCertificate() {
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            String url = RexxarManager.getUrlByUri("sohuauto://auto.sohu.com/rexxar_user/cars");
            bundle.putString("url", url);
            mIView.toForum(bundle);
        }
    }

    /**
     * When logged out, this redirects to the login page and returns false, so the caller does
     * nothing more.
     */
    private boolean checkLogin() {
        if (Session.getInstance().isLogin()) {
            return true;
        } else {
            mIView.toLogin();
            return false;
        }
    }

    @Override
    public void loadMore() {
        // mForumToken is cleared on logout: no request then, but the view's load trigger is reopened.
        if (!isLogin) {
            mIView.onMoreTopicsLoaded(new ArrayList<Topic>());
            return;
        }
        // For example, if the previous page ended with topic id "42", the request uses "42" and
        // the cursor then moves to the new page's last id. A failure leaves the cursor and the
        // list as they were.
        mRepository.getMyTopic(mForumToken, "" + mLastTopicID, new MyDynamicRepository.GetTopicsCallback() {
            @Override
            public void onLoadTopicsSuccess(String nextTopicIdStr, List<Topic> topics) {
                mIView.onMoreTopicsLoaded(topics);
                saveLastTopicID(topics);
            }

            @Override
            public void onLoadTopicsFail(String message) {

            }
        });
    }

    @Override
    public void toUserDetail() {
        if (checkLogin()) {
            mIView.toUserDetails();
        }
    }

    @Override
    public void getMessageCount() {
        // Nothing is requested while logged out; the logout handler sets the count to zero
        // instead.
        if (isLogin) {
            messageCountRepository.getMessageInfo(mForumToken, new MessageCountRepository.GetMessageCount() {
                @Override
                public void onGetMessageCountSuccess(int count) {
                    mIView.setMessageCount(count);
                }

                @Override
                public void onGetMessageCountFail(String error) {

                }
            });
        }
    }


    /**
     * 进行eventBus的注册
     */
    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * 进行eventBus的解注册
     */
    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注销登录成功后的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // The flag must be cleared before start() so it takes the logged-out branch.
        isLogin = false;
        mIView.setLoginState(false);
        mIView.setDefaultAvatar();
        mIView.setMessageCount(0);
        start();
    }

    /**
     * 登录成功后的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(User user) {
        // The user from the event is shown at once, and start() then re-reads the user from
        // Session and fetches with the new token.
        isLogin = true;
        mIView.setUserInfo(user);
        mIView.setLoginState(true);
        start();
    }

}
