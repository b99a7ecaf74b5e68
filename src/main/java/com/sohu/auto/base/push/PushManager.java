/*
 * Sets up Umeng push once per process and exposes the registered device token. init stores the
 * Application, installs the click handler, registers with PushAgent and registers the two vendor
 * channels. getInstance throws until init has run, since the PushAgent calls need the stored
 * Application. The static callback fills mDeviceToken, so getDeviceToken returns null until
 * registration succeeds.
 */
package com.sohu.auto.base.push;

import android.app.Application;

import com.sohu.auto.base.config.DebugConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushManager {

    /**
     * Set only by init; getInstance uses it as the sign that setup has happened.
     */
    private static Application mApplication;
    /**
     * Written from the register callback; stays null if registration fails or has not finished
     * yet.
     */
    private static String mDeviceToken;

    private static IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            mDeviceToken = deviceToken;
            Logger.d(getClass().getSimpleName() + "===========onSuccess:%s", deviceToken);
        }

        @Override
        public void onFailure(String errorMsg, String description) {
            // Failure is only logged; the token keeps its previous value.
            Logger.d(getClass().getSimpleName() + "===========onFailure:%s,%s", errorMsg, description);
        }
    };

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (mApplication == null) {
            // Guards every instance method, because they all reach PushAgent through mApplication.
            throw new IllegalStateException("You should call the method init in the Application.");
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Meant to be called once from the Application; it returns the same holder instance that
     * getInstance returns.
     */
    public static PushManager init(Application application) {
        mApplication = application;
        PushAgent.getInstance(mApplication).setNotificationClickHandler(new OnLineNotificationClickHandler());
        PushAgent.getInstance(mApplication).register(mRegisterCallback);

        //小米推送
        MiPushRegistar.register(mApplication, DebugConfig.XIAO_MI_APP_ID, DebugConfig.XIAO_MI_APP_KEY);

        //华为推送
        HuaWeiRegister.register(mApplication);
        // The holder class defers building the instance until it is first asked for.
        return InstanceHolder.INSTANCE;
    }

    public void onAppStart() {
        PushAgent.getInstance(mApplication).onAppStart();
    }

    /**
     * Called by every screen (BaseActivity) to register the message channel for this start.
     */
    public void register() {
        // Just delegates to onAppStart.
        onAppStart();
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    private static class InstanceHolder {
        private static final PushManager INSTANCE = new PushManager();
    }
}
