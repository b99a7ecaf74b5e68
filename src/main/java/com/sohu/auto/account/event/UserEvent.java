/*
 * Carries a User object as an event payload.
 */
package com.sohu.auto.account.event;

import com.sohu.auto.base.net.session.User;

public class UserEvent {
    public UserEvent(User user) {
        this.user = user;
    }

    public User user;
}
