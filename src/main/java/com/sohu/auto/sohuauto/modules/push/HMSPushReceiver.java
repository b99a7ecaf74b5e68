/*
 * Receives Huawei push callbacks. onToken and onPushState only log. onPushMsg parses the payload
 * as a JSON object and posts a notification whose tap opens a news, atlas or video screen. onEvent
 * merges the JSON array in extras under "pushMsg" into one object, reduces "news" actions to their
 * typed fields, and after a 300 ms Timer delay passes the object to PushHelper.pushDataHandler on
 * the timer's thread.
 */
package com.sohu.auto.sohuauto.modules.push;

import static com.sohu.auto.sohuauto.modules.push.PushConstants.EXTRA_IS_FROM_NOTIFICATION;
import static com.sohu.auto.sohuauto.modules.push.PushConstants.PUSH_NEWS_ID;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.NewsActivity;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.utils.Debug;

import java.util.Timer;
import java.util.TimerTask;

public class HMSPushReceiver extends PushReceiver {

    /**
     * 当应用从服务器端获取到token时，触发此方法
     *
     * @param context
     * @param token
     * @param extras  Bundle formed as a Map, which includes the following:
     *                1.belongId:token所属用户，判断token是否用对用户，必要时传给cp的server判断
     *                2.token:token字符串，重点
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取华为Token成功，belongId: " + belongId + ", token: " + token;
        Debug.i("PushManager", content);
    }

    /**
     * 当应用第一次连接Push通道是，触发此方法
     *
     * @param context
     * @param pushState true，表示已经连接，false，表示断开。
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String content = "查询Push通道状态：" + (pushState ? "已连接" : "未连接");
            Debug.i("PushManager", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当收到push消息时，触发此方法
     *
     * @param context
     * @param msg     透传数据体，消息内容
     * @param bundle  Bundle formed as a Map, which includes the following:
     *                1.msgId:透传消息id
     *                2.belongId:透传消息所属用户，判断消息是否发给正确用户，必要时传给cp的server判断
     * @return boolean:true:表示该消息被cp消费，Push sdk不再做其它展示处理；false:Push sdk走默认展示策略
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        String message = new String(msg);

        Debug.i("PushManager", message);
        buildNotification(context, msg);
        // The notification is posted first. The return value then comes from the superclass, so
        // the SDK's own display choice still applies.
        return super.onPushMsg(context, msg, bundle);
    }

    private void buildNotification(Context context, byte[] msg) {
        // The payload must be a JSON object; title, content, id and newsType are read from it.
        JSONObject jsonObject = JSON.parseObject(new String(msg));
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.logo);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarmSound);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        Long newsId = jsonObject.getLong("id");
        // getInteger returns an Integer, so a missing newsType throws NullPointerException on
        // unboxing before any notification is posted.
        int type = jsonObject.getInteger("newsType");

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PUSH_NEWS_ID, newsId);
        intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true);

        // 0 opens NewsActivity, 1 AtlasActivity and 2 VideoDetailActivity. Any other value posts
        // no notification.
        switch (type) {
            case 0:
                intent.setClass(context, NewsActivity.class);
                break;
            case 1:
                intent.setClass(context, AtlasActivity.class);
                break;
            case 2:
                intent.setClass(context, VideoDetailActivity.class);
                break;
            default:
                return;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so each push replaces the previous one in the shade.
        notificationManager.notify(0, builder.build());

    }
    @Override
    public void onEvent(final Context context, Event event, Bundle extras) {
        // "pushMsg" must hold a JSON array of objects.
        String message = extras.getString("pushMsg");

        Debug.i("PushManager", message);

        final JSONObject result=new JSONObject();
        JSONArray jsonArray = JSON.parseArray(message);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Later objects overwrite earlier keys: [{"actions":"news","id":"1"},{"id":"7"}]
            // merges to id "7".
            result.putAll(jsonObject);
        }
        // result must contain "actions"; calling equals on its value requires a non-null string.
        if (result.getString("actions").equals("news")){
            // For news, id and newsType arrive as strings and are parsed, and every other key is
            // dropped. For example, {"actions":"news","id":"42","newsType":"1","x":"y"} becomes
            // {"actions":"news","id":42,"newsType":1}.
            Long id = Long.parseLong(result.getString("id"));
            int newsType = Integer.parseInt(result.getString("newsType"));
            result.clear();
            result.put("actions","news");
            result.put("id",id);
            result.put("newsType",newsType);
        }
        Debug.i("PushManager", result.toJSONString());
        //延迟300ms再调用跳转页面
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Debug.i("PushManager","Handler");
                try {
                    PushHelper.pushDataHandler(context, result);
                } finally {
                    timer.cancel();
                }
            }
        },300);
    }
}
