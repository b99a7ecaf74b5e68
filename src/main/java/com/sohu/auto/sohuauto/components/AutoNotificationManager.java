package com.sohu.auto.sohuauto.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Push notifications: builds a simple dismissible notification; each one is posted with a new id so they do not replace each other.
 */
public class AutoNotificationManager {

    private static final AutoNotificationManager INSTANCE = new AutoNotificationManager();

    private Context mContext;
    private int mNextId = 1;

    private AutoNotificationManager() {
    }

    public static AutoNotificationManager getInstance() {
        return INSTANCE;
    }

    public Notification createSimpleNotification(Context context, String title, String content, int smallIcon,
                                                 PendingIntent contentIntent) {
        mContext = context.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }

    /**
     * Posts with the Context of the last notification built; does nothing before any notification was built.
     */
    public synchronized void sendNotification(Notification notification) {
        if (mContext == null || notification == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(mNextId++, notification);
        }
    }
}
