/*
 * Holds the logged-in state in static fields. These are loaded from shared preferences when the
 * single instance is first built and written back whenever they change. setHelperToken decodes the
 * token's second dot-separated segment as JSON to get the said and the expiry. setUser stores the
 * user and mobile, and logOut clears the token, expiry, said and user both in memory and on disk.
 * mContext is assigned only in the constructor, so getInstance must run before the static setters
 * or logOut are used.
 */
package com.sohu.auto.driverhelperlib.authories;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.Base64;
import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.data.UserCarHelper;
import com.sohu.auto.driverhelperlib.entity.HelperToken;
import com.sohu.auto.driverhelperlib.entity.User;
import com.sohu.auto.driverhelperlib.utils.DeviceHelper;
import com.sohu.auto.driverhelperlib.utils.SharedPreferenceHelper;

import java.util.Date;

public class Session {

    public static final String SP_MOBILE = "spMobile";
    public static final String SP_ACCESS_TOKEN = "spAccessToken";
    public static final String SP_USER = "spUser";
    public static final String SP_SAID = "spSaid";
    public static final String SP_EXPIRES_AT = "spExpiresAt";
    private static final String ACCESS_TOKEN_EXPIRES_AT = "expires_at";
    private static final String ACCESS_TOKEN_SAID = "said";

    /**
     * Created lazily by getInstance; the first caller's context decides which application context
     * is kept.
     */
    private static Session mInstance = null;

    private AutoApplication mAutoApplication;

    private static Context mContext;
    private static HelperToken mHelperToken;
    private static int mSaid;
    private static Long mExpiresAt;
    private String mDeviceId;
    private String mIMEI;
    private static User mUser;
    private static String mMobile;
    private static String mHeaderUserAgent;

    public static Session getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new Session(context);
        }
        return mInstance;
    }

    private Session(Context context) {

        mContext = context.getApplicationContext();
        mAutoApplication = (AutoApplication) context.getApplicationContext();

        mDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Restores the state saved by setHelperToken and setUser; after logOut the token, said,
        // expiry and user keys are gone, while SP_MOBILE stays.
        mHelperToken = (HelperToken) SharedPreferenceHelper.getInstance(mContext).getObject(SP_ACCESS_TOKEN, HelperToken.class);
        mSaid = SharedPreferenceHelper.getInstance(mContext).getInt(SP_SAID);
        mExpiresAt = SharedPreferenceHelper.getInstance(mContext).getLong(SP_EXPIRES_AT);
        mUser = (User) SharedPreferenceHelper.getInstance(mContext).getObject(SP_USER, User.class);
        mMobile = SharedPreferenceHelper.getInstance(mContext).getString(SP_MOBILE);
        mIMEI = DeviceHelper.getInstance(context).getIMEI();
        // Example: with Android release 9 and IMEI X the header is
        // driverhelper_<versionDesc>_android_9_20_X; the literal 20 is the same value as
        // Version.market.
        mHeaderUserAgent = "driverhelper_" + Version.versionDesc + "_android_" + Build.VERSION.RELEASE + "_20" + "_" + mIMEI;

        // A stored token whose expiry has passed goes to refreshToken, otherwise it is used for a
        // user-info lookup; with no stored token nothing further is done.
        if (null != mHelperToken) {
            if (isExpired(mExpiresAt)) {
                refreshToken();
            } else {
                getUserInfoByToken(mHelperToken);
            }
        }
    }

    private static boolean isExpired(Long expires_at) {
        // no expiry known (e.g. after logout) counts as expired
        if (expires_at == null) {
            return true;
        }
        Date mDateNow = new Date(System.currentTimeMillis());
        Date mDateExpired = new Date(expires_at);
        // expires_at is treated as epoch milliseconds; a time exactly equal to now is not yet
        // expired, since after is strict.
        return mDateNow.after(mDateExpired);
    }

    public int getSaid() {
        return mSaid;
    }

    private static void refreshToken() {
    }

    private static void getUserInfoByToken(HelperToken accessToken) {

    }

    /**
     * mMobile and SP_MOBILE are left in place, so getMobile still returns the last number after
     * logout; the user-car list is refreshed after the keys are deleted.
     */
    public static void logOut() {

        mHelperToken = null;
        mExpiresAt = null;
        mSaid = 0;
        mUser = null;

        SharedPreferenceHelper.getInstance(mContext).delete(SP_EXPIRES_AT);
        SharedPreferenceHelper.getInstance(mContext).delete(SP_USER);
        SharedPreferenceHelper.getInstance(mContext).delete(SP_ACCESS_TOKEN);
        SharedPreferenceHelper.getInstance(mContext).delete(SP_SAID);

        UserCarHelper.getInstance(mContext).updateUserCars();

    }

    /**
     * currentUser must not be null, since its mobile is read at once.
     */
    public static void setUser(User currentUser) {
        mUser = currentUser;
        mMobile = currentUser.mobile;
        SharedPreferenceHelper.getInstance(mContext).save(SP_MOBILE, mMobile);
        SharedPreferenceHelper.getInstance(mContext).save(SP_USER, currentUser);

        initOldVersionSession(mHelperToken,mSaid);

    }

    public String getMobile() {
        return mMobile;
    }

    public static void setHelperToken(HelperToken helperToken) {

        mHelperToken = helperToken;

        // said and expires_at come from the token payload rather than from HelperToken fields, and
        // are saved beside the token so the constructor can restore them.
        JSONObject mPayLoadJson = getPayLoad(helperToken.authToken);
        mSaid = mPayLoadJson.getInteger(ACCESS_TOKEN_SAID);
        mExpiresAt = mPayLoadJson.getLong(ACCESS_TOKEN_EXPIRES_AT);

        SharedPreferenceHelper.getInstance(mContext).save(SP_SAID, mSaid);
        SharedPreferenceHelper.getInstance(mContext).save(SP_EXPIRES_AT, mExpiresAt);

        SharedPreferenceHelper.getInstance(mContext).save(SP_ACCESS_TOKEN, helperToken);
    }

    private static void initOldVersionSession(HelperToken mHelperToken, int mSaid) {

    }

    private static JSONObject getPayLoad(String authToken) {
        // Example: a token h.p.s splits into three parts and index 1, p, is the payload; a token
        // with no dot has no index 1 and throws ArrayIndexOutOfBoundsException.
        String[] mSplit = authToken.split("\\.");
        String mPayLoad = mSplit[1];
        // The payload is URL-safe base64: map '-' and '_' to the standard alphabet first.
        byte[] bytes = Base64.decodeFast(mPayLoad.replace('-', '+').replace('_', '/'));
        // The decoded bytes become a string using the platform default charset.
        String mPayLoadString = new String(bytes);
        return JSON.parseObject(mPayLoadString);
    }

    public User getUser() {
        return mUser;
    }

    public static HelperToken getHelperToken() {
        // Checks expiry on every read, taking the same refresh path as the constructor; the
        // current token is returned either way.
        if (isExpired(mExpiresAt)) {
            refreshToken();
        }
        return mHelperToken;
    }

    public static String getHeaderUserAgent() {
        return mHeaderUserAgent;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

}
