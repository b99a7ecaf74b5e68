/*
 * Defines how the profile editing screen and its presenter talk to each other: the presenter sends
 * an avatar body or profile changes, and the view shows the returned user, the loading state and
 * tips.
 */
package com.sohu.auto.account.contract;

import com.sohu.auto.base.contract.BaseView;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.presenter.BasePresenter;

import okhttp3.RequestBody;

public interface UserInfoContract {
    interface IView extends BaseView<IPresenter> {
        void updateUser(User user);

        void startLoad();

        void stopLoad();

        void showTips(String msg);
    }

    interface IPresenter extends BasePresenter {
        void updateAvatar(String userId, RequestBody body);

        void updateUserInfo(User user);
    }
}
