/*
 * Signs the user out by clearing the session token and user, posting a LogoutEvent (code 0), and
 * then telling the view.
 */
package com.sohu.auto.sohuauto.presenters;

import com.sohu.auto.sohuauto.contracts.ISettingContract;
import com.sohu.auto.sohuauto.events.LogoutEvent;
import com.sohu.auto.sohuauto.net.Session;

import org.greenrobot.eventbus.EventBus;

public class SettingPresenter implements ISettingContract.ISettingPresenter {

    private ISettingContract.ISettingView mView;

    public SettingPresenter(ISettingContract.ISettingView view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void Logout() {
        // The session is cleared before the event is posted, so subscribers such as
        // RexxarForumPresenter.onLogoutEvent already see a logged-out session.
        Session.getInstance().setHelperToken(null);
        Session.getInstance().setUser(null);
        EventBus.getDefault().post(new LogoutEvent(0));
        mView.LogoutSuccess();
    }
}
