/*
 * Reports a caught Throwable by sending a broadcast through the application context. The broadcast
 * is flagged as non-crash so that a receiver can tell it apart from a crash. The action and extra
 * keys are kept in CrashServiceConst, and a receiver must use the same values.
 */
package com.sohu.auto.base.manager;

import android.content.Intent;

import com.sohu.auto.base.BaseApplication;

/**
 * 发送捕捉到的易出现的异常, 让CrashService保存到log
 */
public class TryExceptionManager {

    /**
     * 发送抛出的异常(请将此方法放入try catch中)
     *
     * @param tr all throws
     */
    public static void sendTryException(Throwable tr) {
        Intent intent = new Intent();
        intent.setAction(CrashServiceConst.ACTION);
        // Throwable is Serializable, so it is stored as a Serializable extra.
        intent.putExtra(CrashServiceConst.EXTRA_THROWABLE_CRASH_INFO, tr);
        // 是否为闪退截日志
        intent.putExtra(CrashServiceConst.EXTRA_BOOLEAN_IS_CRASH, false);
        BaseApplication.getBaseApplication().sendBroadcast(intent);
    }

    /**
     * 调用CrashService所要广播的常量ACTION/EXTRA
     */
    public interface CrashServiceConst {
        String ACTION = "com.sohu.auto.developer.CRASH_INFO";
        String EXTRA_THROWABLE_CRASH_INFO = "crashInfo";
        String EXTRA_BOOLEAN_IS_CRASH = "isCrash";
    }

}
