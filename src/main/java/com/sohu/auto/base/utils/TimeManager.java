package com.sohu.auto.base.utils;

/**
 * Server time: local time plus the offset to the server (updated on every response with a Date header).
 */
public class TimeManager {

    private static final TimeManager INSTANCE = new TimeManager();

    private volatile long mOffset;

    private TimeManager() {
    }

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Current server time (ms)
     */
    public long getTime() {
        return System.currentTimeMillis() + mOffset;
    }

    public void syncServerTime(long serverTime) {
        mOffset = serverTime - System.currentTimeMillis();
    }
}
