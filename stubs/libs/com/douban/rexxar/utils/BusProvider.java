// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.utils;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/** The container's own event bus (EventBus 2: subscribers are found by their onEvent* methods). */
public final class BusProvider {
    private static final EventBus BUS = new EventBus();

    private BusProvider() {
    }

    public static EventBus getInstance() {
        return BUS;
    }

    /** An event of the container: an id and its data. */
    public static class BusEvent {
        public final int eventId;
        public final Bundle data;

        public BusEvent(int eventId, Bundle data) {
            this.eventId = eventId;
            this.data = data;
        }
    }
}
