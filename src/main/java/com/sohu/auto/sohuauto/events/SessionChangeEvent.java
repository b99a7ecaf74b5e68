/*
 * Has no fields; only its type conveys anything to a receiver.
 */
package com.sohu.auto.sohuauto.events;

public class SessionChangeEvent {
    public SessionChangeEvent(){

    }
}
