/*
 * Restores the logged-in session at startup and keeps it persisted as it changes. init creates one
 * shared instance. Its constructor registers with the default EventBus and then loads the tokens
 * and user JSON from the "sessionConfig" preferences into the Session singleton. After that,
 * posted User and HelperToken events overwrite the stored values on the main thread, and a
 * LogoutEvent clears all four keys on a background thread. Events posted before init has run are
 * not received here, because registration happens only in the constructor.
 */
package com.sohu.auto.sohuauto.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.HelperToken;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.events.LogoutEvent;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.pinyin.Pinyin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.sohu.auto.sohuauto.config.SharedPreferenceConstants.SP_AUTH_TOKEN;
import static com.sohu.auto.sohuauto.config.SharedPreferenceConstants.SP_NAME;
import static com.sohu.auto.sohuauto.config.SharedPreferenceConstants.SP_REFRESH_TOKEN;
import static com.sohu.auto.sohuauto.config.SharedPreferenceConstants.SP_SWITCH_TOKEN;
import static com.sohu.auto.sohuauto.config.SharedPreferenceConstants.SP_USER;

public class SessionConfig {

    private Context mContext;
    private SharedPreferences mPreferences;
    private Gson mGson;

    private static volatile SessionConfig instance;

    public static SessionConfig init(Context context) {
        if (instance == null)
            synchronized (SessionConfig.class) {
                if (instance == null)
                    instance = new SessionConfig(context);
            }
        return instance;
    }

    private SessionConfig(Context context) {
        // The application context is kept because it outlives any Activity that calls init;
        // DeviceInfo uses it to read the device id.
        mContext = context.getApplicationContext();
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
        // Registration happens before the session is loaded, so an event posted from another
        // thread during loading is already delivered to this object.
        EventBus.getDefault().register(this);
        initSessionInfo();
    }

    private void initSessionInfo() {
        // Builds the user agent by joining fixed parts with "_". Example: an OS release "9" gives
        // "sohuauto_6.1.3_android_9_qihu_market_" followed by the device id, "_", and the brand
        // name converted to pinyin.
        String userAgent = "sohuauto_"
                + "6.1.3" + "_android_"
                + Build.VERSION.RELEASE + "_"
                + "qihu_market" + "_"
                + DeviceInfo.getDeviceId(mContext) + "_"
                + Pinyin.toPinyin(Build.BRAND);
        Session.getInstance().setUserAgent(userAgent);

        String authToken = mPreferences.getString(SP_AUTH_TOKEN, null);
        String refreshToken = mPreferences.getString(SP_REFRESH_TOKEN, null);
        String switchToken = mPreferences.getString(SP_SWITCH_TOKEN, null);
        String strUser = mPreferences.getString(SP_USER, null);
        // Gson returns null when the JSON string is null, so on a fresh install or after logout,
        // initSession receives a null user together with null tokens.
        User user = mGson.fromJson(strUser, User.class);
        Session.getInstance().initSession(user, authToken, refreshToken, switchToken);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(User user) {
        String strUser = mGson.toJson(user);
        // commit writes synchronously, so the user JSON is on disk before this main-thread handler
        // returns.
        mPreferences.edit().putString(SP_USER, strUser).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelperTokenEvent(HelperToken helperToken) {
        // Each token is written through its own editor and commit. With SharedPreferences,
        // putString with a null value removes the key instead of storing null.
        mPreferences.edit().putString(SP_AUTH_TOKEN, helperToken.authToken).commit();
        mPreferences.edit().putString(SP_REFRESH_TOKEN, helperToken.refreshToken).commit();
        mPreferences.edit().putString(SP_SWITCH_TOKEN, helperToken.switchToken).commit();
    }


    /**
     * Runs on a background thread, so the synchronous commits do not block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Removing all four keys means the next initSessionInfo reads nulls and starts the Session
        // without a user.
        mPreferences.edit().remove(SP_AUTH_TOKEN).commit();
        mPreferences.edit().remove(SP_REFRESH_TOKEN).commit();
        mPreferences.edit().remove(SP_SWITCH_TOKEN).commit();
        mPreferences.edit().remove(SP_USER).commit();
    }

}
