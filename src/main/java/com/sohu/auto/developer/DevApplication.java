/*
 * A debug setup singleton whose onCreate installs the crash handler. Callers must invoke onCreate
 * themselves, once, early in startup.
 */
package com.sohu.auto.developer;

// 调试初始化
public class DevApplication {

    private DevApplication() {
    }

    public static DevApplication getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void onCreate() {
        CrashHandler.getInstance().init();
    }

    private static class InstanceHolder {
        private static final DevApplication INSTANCE = new DevApplication();
    }

}
