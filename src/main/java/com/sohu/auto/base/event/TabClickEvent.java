/*
 * Event reporting which tab was clicked, identified by one of the TAB_ constants from 0 to 3.
 */
package com.sohu.auto.base.event;

/**
 * tab点击事件
 *
 */
public class TabClickEvent {

    /** tab标识：资讯 */
    public static final int TAB_NEWS_FRAGMENT = 0;
    /** tab标识：视频 */
    public static final int TAB_VIDEO_FRAGMENT = 1;
    /** tab标识：找车 */
    public static final int TAB_SEARCH_CAR_FRAGMENT = 2;
    /** tab标识：发现 */
    public static final int TAB_REXXAR_FRAGMENT = 3;

    /** tab标识 */
    private int tabIndex = -1;

    /**
     * The index is stored as given, with no range check, so values outside 0 to 3 pass through.
     * The -1 default is always overwritten here.
     */
    public TabClickEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** 当前Tab标识 */
    public int getTabIndex() {
        return tabIndex;
    }

}
