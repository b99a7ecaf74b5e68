/*
 * Event object with no fields; its type alone is the message.
 */
package com.sohu.auto.base.event;

/**
 * 回退事件
 */
public class MainActivityBackEvent {

    public MainActivityBackEvent() {

    }

}
