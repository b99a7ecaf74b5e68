/*
 * Callback for item clicks on like, follow (watch) and share, with the item's position and related
 * ids; E is the item type passed to the like callback.
 */
package com.sohu.auto.base.widget;

import com.sohu.auto.social.ShareTarget;

public interface HeadLineClickEvent<E> {
    void onLikeClicked(int type, int position, E entity);

    void onWatchViewClicked(boolean isFollow, int position, long sohuPid);

    void onShareClick(String id, ShareTarget target, Long userId, Integer infoType);
}
