/*
 * Event that names a target to refresh, TOFEED or TOHOMEICON, held in index, and says whether that
 * refresh is needed.
 */
package com.sohu.auto.news.event;

public class FeedRefreshEvent {
    public static final int TOFEED = 0;
    public static final int TOHOMEICON = 1;

    // 0:Feed ,1:HomeIcon
    public int index;
    // false:不刷新 ,true:刷新
    public boolean isNeedRefresh;
    public FeedRefreshEvent(int index, boolean isNeedRefresh) {
        this.index = index;
        this.isNeedRefresh = isNeedRefresh;
    }
}
