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
 * 旧版应用对象: 保存登录用户 (论坛用户信息, token, passport 信息, 积分商城 id), 设备号,
 * 定位/手动选择的城市与畅言 SDK. 当前应用的入口是 AutoApp, 这个类不在清单里作为 Application.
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
    /** 畅言账号已用当前用户登录 */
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
     * 旧版应用对象. 当前应用的 Application 是 AutoApp: 那时建一个挂在应用 Context 上的实例
     * (只用它的存储, 登录用户与畅言 SDK), 整个进程共用一个.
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
     * LeanCloud 推送安装 id, 由推送注册成功时存入; 未注册时为 null.
     */
    public static String getLeanCloudID() {
        return sInstance == null ? null : sInstance.preferences.getString(KEY_LEANCLOUD_ID, null);
    }
}
