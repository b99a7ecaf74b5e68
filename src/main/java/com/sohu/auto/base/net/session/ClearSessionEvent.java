/*
 * Empty event that Session.logout posts on the default EventBus after it clears the session.
 */
package com.sohu.auto.base.net.session;

public class ClearSessionEvent {
    public ClearSessionEvent() {

    }
}
