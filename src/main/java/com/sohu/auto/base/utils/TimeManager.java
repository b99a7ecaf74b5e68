package com.sohu.auto.base.utils;

/**
 * 服务器时间: 本机时间加上与服务器的时差 (每次收到带 Date 头的响应时更新).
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
     * 当前的服务器时间 (毫秒)
     */
    public long getTime() {
        return System.currentTimeMillis() + mOffset;
    }

    public void syncServerTime(long serverTime) {
        mOffset = serverTime - System.currentTimeMillis();
    }
}
