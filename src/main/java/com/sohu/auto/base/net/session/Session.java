/*
 * Process-wide holder of the signed-in state: the auth and refresh tokens, the said and
 * authorities decoded from the auth token's JWT claims, the current User and the user-agent
 * string. The single instance loads these from a private SharedPreferences file when it is first
 * used, and it asks the server for fresh user info if a token was stored. setHelperToken,
 * updateAuthToken and setUser write changes back to that file. logout clears it and tells the rest
 * of the app through EventBus and a broadcast.
 */
package com.sohu.auto.base.net.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Session {

    private static final String SP_SESSION_INFO = "sp_session_info.sp";

    private static final String SP_KEY_AUTH_TOKEN = "sp_key_auth_token";
    private static final String SP_KEY_SAID = "sp_key_said";
    private static final String SP_KEY_USER = "sp_key_user";
    private static final String SP_KEY_REFRESH_TOKEN = "sp_key_refresh_token";
    private static final String SP_KEY_MOBILE = "sp_key_mobile";


    private static final String JWT_KEY_AUTHORITIES = "authorities";
    private static final String JWT_KEY_SAID = "said";
    public static final String DEVICE_ID_PLACE_HOLDER = "$DeviceID$";

    /**
     * Static, so the device id replaces the placeholder at most once per process, however often
     * addDeviceIdToUA is called.
     */
    private static boolean isDeviceIDAddToUA; //确保添加一次
    /**
     * Static and set by init, not by the constructor, so it stays null until init runs.
     */
    private static String mUA;
    private String mAuthToken;
    private String mRefreshToken;
    private List<String> mAuthorities = new ArrayList<>();
    private int mSaid;
    private User mUser;
    private Gson mGson = new Gson();
    /**
     * Field initializers run before the constructor body, so the preferences are ready when the
     * constructor reads them; BaseApplication must already exist when the instance is first
     * created.
     */
    private SharedPreferences mPreference = BaseApplication.getBaseApplication().getSharedPreferences(SP_SESSION_INFO, Context.MODE_PRIVATE);

    /**
     * Holder idiom: the JVM creates INSTANCE on the first access to this class, which is the first
     * getInstance or init call, and class initialization guarantees that creation happens only
     * once.
     */
    private static class InstanceHolder {
        private static final Session INSTANCE = new Session();
    }

    /**
     * The token is read before the authorities because they are decoded from it, while the said
     * comes from preferences as it was stored. mUser is null when no User JSON was saved.
     */
    private Session() {
        mUser = mGson.fromJson(mPreference.getString(SP_KEY_USER, null), User.class);
        mSaid = mPreference.getInt(SP_KEY_SAID, 0);
        mAuthToken = mPreference.getString(SP_KEY_AUTH_TOKEN, null);
        mAuthorities = getAuthoritiesFromJWT(mAuthToken);
        mRefreshToken = mPreference.getString(SP_KEY_REFRESH_TOKEN, null);
        // Sends a request only when a token was restored; see updateUserInfo.
        updateUserInfo();
    }

    /**
     * A successful response replaces mUser in memory only and is not written to preferences; a
     * failure leaves the cached User in place.
     */
    private void updateUserInfo() {
        if (!TextUtils.isEmpty(mAuthToken)) {
            AuthApi.getInstance()
                    .getUserInfo(mAuthToken)
                    .subscribe(new NetSubscriber<User>() {
                        @Override
                        public void onSuccess(User user) {
                            Session.this.mUser = user;
                        }

                        @Override
                        public void onFailure(NetError error) {

                        }
                    });

        }
    }

    public static Session getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sets the user-agent template, which may contain DEVICE_ID_PLACE_HOLDER, and returns the
     * instance. Call this before addDeviceIdToUA, which does nothing while mUA is null.
     */
    public static Session init(String ua) {
        mUA = ua;
        return InstanceHolder.INSTANCE;
    }

    /**
     * 判断是否是媒体号
     */
    public boolean hasMBlogAuthor() {
        // mBlogAuthor is a nullable Boolean, so the null check avoids an unboxing
        // NullPointerException; a missing value counts as false.
        return mUser != null && mUser.mBlogAuthor != null && mUser.mBlogAuthor;
    }

    /**
     * Example: with mUA "App/1.0 ($DeviceID$)" and deviceId "abc", mUA becomes "App/1.0 (abc)",
     * and String.replace substitutes every occurrence. If mUA is still null, the flag stays false,
     * so a call made after init can still apply.
     */
    public void addDeviceIdToUA(String deviceId) {
        if (!isDeviceIDAddToUA && mUA != null) {
            isDeviceIDAddToUA = true;
            mUA = mUA.replace(DEVICE_ID_PLACE_HOLDER, deviceId);
        }
    }

    public String getAuthToken() {
        return mAuthToken;
    }


    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setUser(User user) {
        mUser = user;
        mPreference.edit().putString(SP_KEY_USER, mGson.toJson(user)).apply();
    }

    /**
     * Changes only memory. The said, the authorities, the refresh token and the preferences keep
     * their old values; updateAuthToken updates those as well.
     */
    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }


    /**
     * The said and the authorities are decoded from the new auth token so they stay consistent
     * with it, and all three values are then saved in one apply.
     */
    public void setHelperToken(HelperToken helperToken) {
        mAuthToken = helperToken.getAuthToken();
        mRefreshToken = helperToken.getRefreshToken();
        mSaid = getSaidFromJWT(mAuthToken);
        mAuthorities = getAuthoritiesFromJWT(mAuthToken);
        mPreference.edit().putInt(SP_KEY_SAID, mSaid).putString(SP_KEY_AUTH_TOKEN, mAuthToken).putString(SP_KEY_REFRESH_TOKEN, mRefreshToken).apply();
    }

    private List<String> getAuthoritiesFromJWT(String authToken) {
        // A null token gives a new empty list without any parsing.
        return authToken == null ? new ArrayList<String>() : new JWT(authToken).getClaim(JWT_KEY_AUTHORITIES).asList(String.class);
    }

    private int getSaidFromJWT(String authToken) {
        // A null token, or a claim that asInt returns as null, yields 0, which is the same said
        // that logout sets.
        Integer tempID = authToken == null ? null : new JWT(authToken).getClaim(JWT_KEY_SAID).asInt();
        return tempID == null ? 0 : tempID;
    }

    public List<String> getAuthorities() {
        return mAuthorities;
    }

    public int getSaid() {
        return mSaid;
    }

    public User getUser() {
        return mUser;
    }

    public String getUserAgent() {
        return mUA;
    }

    /**
     * The mobile number last entered for signing in; the user's own number once one is loaded.
     */
    public String getMobile() {
        if (mUser != null && !TextUtils.isEmpty(mUser.mobile)) {
            return mUser.mobile;
        }
        // Falls back to the number saved by setMobile; logout does not remove this key.
        return mPreference.getString(SP_KEY_MOBILE, null);
    }

    public void setMobile(String mobile) {
        mPreference.edit().putString(SP_KEY_MOBILE, mobile).apply();
    }

    /**
     * Form body that carries the session to a web page opened with post_data: the auth token and
     * said when signed in, empty otherwise.
     */
    public String getPostData() {
        if (!isLogin()) {
            return "";
        }
        try {
            // Only the token is URL-encoded, because said is an int. Java requires every platform
            // to support UTF-8, so the catch branch is not expected to run.
            return "auth_token=" + java.net.URLEncoder.encode(mAuthToken, "UTF-8") + "&said=" + mSaid;
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public boolean isLogin() {
        // Signed-in status depends only on the auth token being non-null, so an empty string still
        // counts as signed in.
        return mAuthToken != null;
    }

    public boolean isRefreshTokenExpired() {
        // Checks only the sign-in state. When there is no token, it builds a route to
        // /account/login with isToReLogin=true and returns true.
        if (!getInstance().isLogin()) {
            RouterManager
                    .getInstance()
                    .createUri("/account/login")
                    .addParams("isToReLogin", "true")
                    .buildByUri();
            return true;
        } else {
            return false;
        }
    }

    public void logout() {
        mAuthToken = null;
        mRefreshToken = null;
        mSaid = 0;
        mUser = null;
        // Clears the existing list in place, so a list obtained earlier from getAuthorities also
        // becomes empty.
        mAuthorities.clear();
        // Removes the stored session keys but keeps SP_KEY_MOBILE.
        mPreference.edit()
                .remove(SP_KEY_SAID)
                .remove(SP_KEY_REFRESH_TOKEN)
                .remove(SP_KEY_AUTH_TOKEN)
                .remove(SP_KEY_USER)
                .apply();
        // Listeners are notified after memory and preferences are cleared, so a handler that reads
        // Session sees the signed-out state.
        EventBus.getDefault().post(new ClearSessionEvent());
        // Also sends a system broadcast under this action string, which reaches any receiver
        // registered for it.
        Intent intent = new Intent("com.sohu.auto.base.update.session.sticky.broadcast.receiver");
        intent.putExtra("token", getInstance().getAuthToken());
        BaseApplication.getBaseApplication().sendBroadcast(intent);

    }


    /**
     * 刷新token
     */
    public void updateAuthToken(String authToken) {
        // Keeps the existing refresh token; only the auth token, and the said and authorities
        // derived from it, are replaced and saved.
        mAuthToken = authToken;
        mSaid = getSaidFromJWT(authToken);
        mAuthorities = getAuthoritiesFromJWT(authToken);
        mPreference.edit().putString(SP_KEY_AUTH_TOKEN, mAuthToken).putInt(SP_KEY_SAID, mSaid).apply();
    }
}
