package com.sohu.auto.me.event;

/**
 * Tells the mission page to reload
 */
public class RefreshEvent {
}
