/*
 * Event carrying a single flag for showing or hiding the main tab.
 */
package com.sohu.auto.base.event;

/**
 * 首页主Tab显示、隐藏事件
 *
 */
public class MainTabVisibleEvent {

    public boolean visible;

    public MainTabVisibleEvent(boolean visible) {
        this.visible = visible;
    }

}
