/*
 * Turns a push broadcast that carries a JSON payload into a system notification that opens
 * RepliesActivity when tapped. Only intents whose action is PushConstants.PUSH_RECEIVE_ACTION are
 * handled. The text comes from the "message" field of the "com.avos.avoscloud.Data" extra. The
 * small icon is read from the push preferences that PushManager.setNotificationIcon writes. Any
 * failure, such as a missing extra or malformed JSON, is caught and only printed.
 */
package com.sohu.cyan.android.sdk.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;

import org.json.JSONObject;

public class CyanPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CyanPushReceiver", "action:" + intent.getAction());
        try {
            // PushManager.pushMessage puts this same constant in the payload's "action" field, so
            // messages sent through it are the ones handled here; other actions are ignored.
            if (intent.getAction().equals(PushConstants.PUSH_RECEIVE_ACTION)) {
                JSONObject obj = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                // getString throws JSONException when "message" is absent, which lands in the
                // catch below and shows no notification.
                String text = obj.getString("message");
                SharedPreferences settings = context.getSharedPreferences(PushConstants.PUSH_SHAREDPREFRENCES, Context.MODE_PRIVATE);
                // Falls back to the platform's star_on drawable until setNotificationIcon has
                // stored an icon id.
                int paId = settings.getInt(PushConstants.PUSH_NOTIFICATION_DEFAULT_DRAWABLE_ID, android.R.drawable.star_on);

                Intent resultIntent = new Intent(AVOSCloud.applicationContext, RepliesActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // it each time instead of creating a new one.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(
                                AVOSCloud.applicationContext,
                                0,
                                resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                .setSmallIcon(paId)
                                .setContentTitle("有人回复了你的评论!")
                                .setContentText(text)
                                .setTicker(text);
                mBuilder.setContentIntent(resultPendingIntent);
                // Auto-cancel removes the notification once the user taps it.
                mBuilder.setAutoCancel(true);
                // A fixed id means each new notification replaces the one still showing rather
                // than stacking.
                int mNotificationId = 10086;
                NotificationManager mNotifyMgr =
                        (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(mNotificationId, mBuilder.build());
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a bad payload ends the broadcast quietly.
            e.printStackTrace();
        }
    }
}
