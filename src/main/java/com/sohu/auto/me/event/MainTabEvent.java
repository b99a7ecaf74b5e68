package com.sohu.auto.me.event;

/**
 * 请求首页切到某个 tab（任务页跳去完成任务时发出）
 */
public class MainTabEvent {
    public final int tab;

    public MainTabEvent(int tab) {
        this.tab = tab;
    }
}
