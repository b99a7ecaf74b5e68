/*
 * Static helpers that keep push settings in the "push_sharedpreferences" file and drive the
 * AVOSCloud push library. pushMessage, subscribe, unsubscribe and setDefaultPushCallback first
 * check the on/off flag that setUseService stores, and return silently when it is off. Channel
 * names are always prefixed with the app id and "_". Turning the service on also subscribes the
 * logged-in user. After a subscription or callback change, the current installation is saved so
 * the server gets the new channel list.
 */
package com.sohu.cyan.android.sdk.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SendCallback;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {



    /**
     * 设置默认的Notification图标
     *
     * @param c
     * @param drawableId
     */
    public static void setNotificationIcon(final Context c, final int drawableId) {
        // CyanPushReceiver reads the stored id when it builds a notification; commit writes
        // synchronously, so the value is in place before this returns.
        SharedPreferences setting = c.getSharedPreferences(PushConstants.PUSH_SHAREDPREFRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt(PushConstants.PUSH_NOTIFICATION_DEFAULT_DRAWABLE_ID, drawableId);
        editor.commit();
    }

    /**
     * 向频道推送消息
     *
     * @param c
     * @param channel
     * @param message
     */
    public static void pushMessage(final Context c, final String channel, final String message) {
        // With push off (the default), the message is dropped and the caller gets no signal.
        if (!getIfUseService(c)) {
            Log.d("getIfUseService()", "false");
            return;
        }
        AVPush push = new AVPush();
        JSONObject json = new JSONObject();
        push.setPushToAndroid(true);
        try {
            JSONObject obj = new JSONObject();
            // The receiver matches this action and displays the "message" field, so both keys must
            // stay in step with CyanPushReceiver.
            obj.put("action", PushConstants.PUSH_RECEIVE_ACTION);
            obj.put("message", message);
            push.setData(obj);

        } catch (JSONException e) {
            Log.d("PushManager", "JSONException");
            e.printStackTrace();
        }
        // For app id "abc" and channel "42" the target is "abc_42", the same format subscribe uses
        // for a user id.
        push.setChannel(CyanSdk.getAppId(c) + "_" + channel);
        // The outcome is only logged; nothing reports success or failure back to the caller.
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Log.d("消息推送", "Push to '" + CyanSdk.getAppId(c) + "_" + channel + "' success！");
                } else {
                    Log.d("push failed", e.toString());
                }
            }

        });
    }

    /**
     * 是否开启推送服务
     *
     * @param c
     * @return
     */
    public static boolean getIfUseService(final Context c) {
        SharedPreferences setting = c.getSharedPreferences(PushConstants.PUSH_SHAREDPREFRENCES, Context.MODE_PRIVATE);
        // Defaults to false when the flag was never written, so push stays off until
        // setUseService(c, true) is called.
        return setting.getBoolean(PushConstants.PUSH_SERVICE_ON_OFF_FLAG, false);
    }

    /**
     * 是否开启推送服务
     *
     * @param c
     * @param use
     */
    public static void setUseService(final Context c, final boolean use) {
        SharedPreferences setting = c.getSharedPreferences(PushConstants.PUSH_SHAREDPREFRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = setting.edit();
        edit.putBoolean(PushConstants.PUSH_SERVICE_ON_OFF_FLAG, use);
        // The flag is committed before subscribing because subscribe checks it and would otherwise
        // return early.
        edit.commit();
        Log.d("setUseService", "use:" + use);
        if (use) {
            CyanSdk sdk = CyanSdk.getInstance(c);
            SharedPreferences mSharedPreferences = c.getSharedPreferences("accesstoken", Context.MODE_PRIVATE);
            // The presence of "access_token" in the "accesstoken" preferences serves as the
            // logged-in test; without it the flag is still saved but nothing is subscribed.
            if (mSharedPreferences.contains("access_token")) {
                //没有key（用户未登录）时避免出现异常
                try {
                    sdk.getUserInfo(new CyanRequestListener<UserInfoResp>() {
                        @Override
                        public void onRequestSucceeded(UserInfoResp data) {
                            // Subscribes channel app id + "_" + user id with no callback activity;
                            // subscribe itself then sets RepliesActivity as the default callback.
                            PushManager.subscribe(c, "" + data.user_id, null);
                            return;
                        }

                        // A failed user lookup is ignored, leaving the device unsubscribed until
                        // subscribe is called again.
                        @Override
                        public void onRequestFailed(CyanException e) {
                        }

                    });
                } catch (CyanException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 解绑用户
     *
     * @param c
     * @param user
     */
    public static void unsubscribe(final Context c, final String user) {
        if (!getIfUseService(c)) {
            Log.d("getIfUseService", "false");
            return;
        }
        Log.d("解除用户", CyanSdk.getAppId(c) + "_" + user);
        // The channel removal only reaches the server once saveInstallation stores the
        // installation.
        PushService.unsubscribe(c, CyanSdk.getAppId(c) + "_" + user);
        saveInstallation();
    }


    /**
     * 为设备绑定用户
     *
     * @param c
     * @param user
     */
    public static void subscribe(final Context c, final String user, final Class<? extends Activity> callbackActivity) {
        if (!getIfUseService(c)) {
            Log.d("getIfUseService", "false");
            return;
        }
        Log.d("绑定用户", CyanSdk.getAppId(c) + "_" + user);
        PushService.subscribe(c, CyanSdk.getAppId(c) + "_" + user, callbackActivity);
        // Always resets the default callback to RepliesActivity after subscribing, replacing
        // whatever setDefaultPushCallback chose earlier.
        PushService.setDefaultPushCallback(c, RepliesActivity.class);
        saveInstallation();
    }

    /**
     * 设置默认推送回调
     *
     * @param c
     * @param callbackActivity
     */
    public static void setDefaultPushCallback(final Context c, final Class<? extends Activity> callbackActivity) {
        // Does nothing while push is off, so a callback set before setUseService(c, true) is not
        // applied.
        if (!getIfUseService(c)) return;
        PushService.setDefaultPushCallback(c, callbackActivity);
        saveInstallation();
    }


    /**
     * Saves the current installation in the background and, when that save finishes with or
     * without an error, saves it once more; the second save has no callback, so its result is
     * never seen.
     */
    public static void saveInstallation() {
        //保存完成后再保存一次
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                AVInstallation.getCurrentInstallation().saveInBackground();
            }
        });
    }

}
