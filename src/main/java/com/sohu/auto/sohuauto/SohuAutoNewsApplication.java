package com.sohu.auto.sohuauto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.modules.account.entitys.PassportUserInfo;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.cyan.android.sdk.api.CyanSdk;

/**
 * Old-version application object: keeps the logged-in user (forum user info, token, passport info, credit mall id), device id,
 * the located/manually chosen city and the Changyan SDK. The current app's entry is AutoApp; this class is not the Application in the manifest.
 */
public class SohuAutoNewsApplication extends Application {

    private static final String PREFERENCES_NAME = "auto_app_info";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CITY = "city";
    private static final String KEY_LEANCLOUD_ID = "leancloud_id";

    private static SohuAutoNewsApplication sInstance;

    public SharedPreferences preferences;
    public SaaUserInfo saaUserInfo;
    public PassportUserInfo passportUserInfo;
    public String token;
    public String deviceId;
    public String UserCreditsShopId;
    public String autoLocatcity;
    public String manualLocatcity;
    public CyanSdk cyanSdk;
    /** The Changyan account is logged in with the current user */
    public boolean isCyanLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        deviceId = DeviceInfo.getDeviceId(this);
        token = preferences.getString(KEY_TOKEN, null);
        manualLocatcity = preferences.getString(KEY_CITY, null);
        String userInfo = preferences.getString(KEY_USER_INFO, null);
        if (userInfo != null) {
            saaUserInfo = new Gson().fromJson(userInfo, SaaUserInfo.class);
        }
        cyanSdk = CyanSdk.getInstance(this);
    }

    /**
     * Old-version application object. The current app's Application is AutoApp: it then builds one instance on the application Context
     * (only for its storage, the logged-in user and the Changyan SDK), shared by the whole process.
     */
    public static SohuAutoNewsApplication from(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (app instanceof SohuAutoNewsApplication) {
            return (SohuAutoNewsApplication) app;
        }
        synchronized (SohuAutoNewsApplication.class) {
            if (sInstance == null) {
                SohuAutoNewsApplication instance = new SohuAutoNewsApplication();
                instance.attachBaseContext(app);
                instance.onCreate();
            }
            return sInstance;
        }
    }

    /**
     * LeanCloud push installation id, saved when push registration succeeds; null when not registered.
     */
    public static String getLeanCloudID() {
        return sInstance == null ? null : sInstance.preferences.getString(KEY_LEANCLOUD_ID, null);
    }
}
