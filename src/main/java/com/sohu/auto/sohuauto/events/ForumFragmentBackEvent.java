/*
 * Carries no data; its type alone is the whole signal to a receiver.
 */
package com.sohu.auto.sohuauto.events;

public class ForumFragmentBackEvent {
    public ForumFragmentBackEvent(){

    }
}
