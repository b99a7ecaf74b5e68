package com.sohu.auto.sohuauto.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * 推送通知: 建一条可点掉的简单通知, 发出时每条用新的 id, 不互相覆盖.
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
     * 用最近一次建通知时的 Context 发出; 还没建过通知时什么也不做.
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
