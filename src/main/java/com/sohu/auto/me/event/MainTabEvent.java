package com.sohu.auto.me.event;

/**
 * Asks the home page to switch to a tab (posted when the mission page goes to complete a mission)
 */
public class MainTabEvent {
    public final int tab;

    public MainTabEvent(int tab) {
        this.tab = tab;
    }
}
