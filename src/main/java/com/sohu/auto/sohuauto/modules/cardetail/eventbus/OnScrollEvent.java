/*
 * Mutable data holder with four public int fields describing a list's scroll position and scroll
 * state.
 */
package com.sohu.auto.sohuauto.modules.cardetail.eventbus;

public class OnScrollEvent {
    public int firstVisibleItem;
    public int visibleItemCount;
    public int totalItemCount;
    public int state;
}
