package com.sohu.auto.me.event;

/**
 * 通知任务页重新加载
 */
public class RefreshEvent {
}
