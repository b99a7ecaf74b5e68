/*
 * Holds a boxed status and optional error text; status stays null only with the no-argument
 * constructor.
 */
package com.sohu.auto.sohuauto.events;

public class LogoutEvent {
    public Integer status;
    public String err;
    public LogoutEvent() {}
    public LogoutEvent(int status) {
        this(status, null);
    }
    public LogoutEvent(int status, String err) {
        this.status = status;
        this.err = err;
    }
}
