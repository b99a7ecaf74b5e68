/*
 * Drives the profile editing view. start shows the session's current user. Each update shows
 * loading, sends the change through AuthRepository and subscribes a shared result handler. On
 * success the returned user replaces the session user, the view is refreshed and a success tip is
 * shown. On failure only the loading indicator stops.
 */
package com.sohu.auto.account.presenter;

import android.support.annotation.NonNull;

import com.sohu.auto.account.contract.UserInfoContract;
import com.sohu.auto.account.repository.AuthRepository;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;

import okhttp3.RequestBody;

public class EditUserInfoPresenter implements UserInfoContract.IPresenter {
    private UserInfoContract.IView mView;

    private AuthRepository mRepository;

    public EditUserInfoPresenter(@NonNull UserInfoContract.IView IView, AuthRepository authRepository) {
        mView = IView;
        // The presenter registers itself with the view during construction, so the view holds it
        // from the start.
        IView.setPresenter(this);
        this.mRepository = authRepository;
    }

    @Override
    public void start() {
        mView.updateUser(Session.getInstance().getUser());
    }

    @Override
    public void updateAvatar(String authToken, RequestBody requestBody) {
        mView.startLoad();
        mRepository.changeAvatar(requestBody)
                .subscribe(new UserResponseSubscriber());
    }

    @Override
    public void updateUserInfo(User user) {
        mView.startLoad();
        mRepository.changeUserInfo(user)
                .subscribe(new UserResponseSubscriber());
    }

    private void updateUserSuccess(User u) {
        mView.stopLoad();
        // The session is updated before the view, so later reads of the session return the new
        // user.
        Session.getInstance().setUser(u);
        mView.updateUser(u);
        mView.showTips("修改成功");
    }

    private class UserResponseSubscriber extends ResponseSubscriber<User> {

        @Override
        public void onSuccess(User user) {
            updateUserSuccess(user);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // No tip is shown on failure here, only the end of loading.
            mView.stopLoad();
        }
    }
}
