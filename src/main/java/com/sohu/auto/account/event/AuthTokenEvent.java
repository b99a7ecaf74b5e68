/*
 * Carries an auth token string as an event payload.
 */
package com.sohu.auto.account.event;

public class AuthTokenEvent {
    public AuthTokenEvent(String authToken) {
        this.authToken = authToken;
    }

    public String authToken;
}
