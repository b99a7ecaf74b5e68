/*
 * Handles the User produced by the auth chains. On success it saves the user into Session and
 * posts an UpdateSessionEvent on the default EventBus; on failure it posts an AuthErrorEvent with
 * the throwable and getResponse().
 */
package com.sohu.auto.account.rxentity;

import com.sohu.auto.account.event.AuthErrorEvent;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.net.session.User;

import org.greenrobot.eventbus.EventBus;

public class UserSubscriber extends ResponseSubscriber<User> {
    @Override
    public void onSuccess(User user) {
        Session.getInstance().setUser(user);
        EventBus.getDefault().post(new UpdateSessionEvent(user, Session.getInstance().getAuthToken()));
    }

    @Override
    public void onFailure(Throwable e) {
        EventBus.getDefault().post(new AuthErrorEvent(e, getResponse()));
    }
}
