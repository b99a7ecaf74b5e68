/*
 * Event object that pairs a User with an auth token, both public fields set by the constructor.
 */
package com.sohu.auto.base.net.session;

public class UpdateSessionEvent {

    public UpdateSessionEvent(User user, String authToken) {
        this.user = user;
        this.authToken = authToken;
    }

    public User user;
    public String authToken;
}
