/*
 * Configures Umeng analytics with the channel that Walle reads from the installed package and the
 * keys from DebugConfig, then returns the shared instance. The debug flag switches on both the SDK
 * debug mode and its logging. Each call to init repeats the SDK setup but returns the same object.
 */
package com.sohu.auto.base.manager;

import android.app.Application;

import com.meituan.android.walle.WalleChannelReader;
import com.sohu.auto.base.config.DebugConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * UMengManager
 *
 */
public class UMengManager {

    private UMengManager() {

    }

    /**
     * 在这里初始化友盟
     */
    public static UMengManager init(Application application, boolean debug) {
        String channel = WalleChannelReader.getChannel(application);

        //统计
        UMConfigure.init(application, DebugConfig.UMENG_APPKEY, channel
                , UMConfigure.DEVICE_TYPE_PHONE, DebugConfig.UMENG_MESSAGE_SECRET);
        //统计模式
        MobclickAgent.setDebugMode(debug);
        UMConfigure.setLogEnabled(debug);
        // The holder class is initialised on first access, so the singleton is created lazily, and
        // class initialisation makes that creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单例引用
     */
    private static class InstanceHolder {
        private static final UMengManager INSTANCE = new UMengManager();
    }
}
