/*
 * Declares the two sides of the account screen. IAccountView is typed through BaseView to
 * IAccountPresenter, which binds the two together. The presenter exposes actions (register,
 * counts, navigation, loadMore), and the view exposes display and navigation callbacks for the
 * presenter to call.
 */
package com.sohu.auto.sohuauto.contracts;

import android.os.Bundle;

import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.entities.forum.UserCarModelView;
import com.sohu.auto.sohuauto.entities.myDynamic.Topic;
import com.sohu.auto.sohuauto.presenters.BasePresenter;
import com.sohu.auto.sohuauto.ui.BaseView;

import java.util.List;

public interface AccountContract {
    /**
     * register and unRegister are declared as a pair, so an implementation that subscribes in one
     * must release in the other.
     */
    interface IAccountPresenter extends BasePresenter {
        void register();

        void unRegister();

        void getMessageCount();

        void toUserDetail();

        void toCommunity();

        void toCollection();

        void toNews();

        void toCertificate();

        void loadMore();
    }

    interface IAccountView extends BaseView<IAccountPresenter> {
        void setDefaultAvatar();

        /**
         * Takes the whole User object; setDefaultAvatar is the separate path used when no avatar
         * is shown.
         */
        void setUserInfo(User user);

        void setEmptyViewVisible(boolean visibility);

        void setLoginState(boolean isLogin);

        void setMessageCount(int count);

        void setUserCarInfo(UserCarModelView userCarModelView);

        void toLogin();

        void toUserDetails();

        void toForum(Bundle args);

        void toCollection();

        void showTips(String tips);

        /**
         * Two list callbacks: onTopicChange passes a topic list, while onMoreTopicsLoaded is the
         * separate callback for the batch produced by loadMore.
         */
        void onTopicChange(List<Topic> topics);

        void onMoreTopicsLoaded(List<Topic> topics);
    }
}
