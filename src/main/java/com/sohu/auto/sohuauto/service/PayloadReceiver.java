/*
 * Handles push-SDK broadcasts that carry custom data. For action code 10001 it decodes the payload
 * bytes into JSON and copies the SDK's task and message ids into that JSON. It then builds a base
 * notification from the title and alert and lets a per-action handler build the target `Intent`.
 * The handlers copy payload fields and both ids into the `Intent`, so the static
 * `addEventCallBack` can later read the ids back and send feedback through `PushManager`. Any
 * missing required key stops the flow before a notification is posted.
 */
package com.sohu.auto.sohuauto.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.components.AutoNotificationManager;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.news.activity.NewsDetailActivity;
import com.sohu.auto.sohuauto.modules.specialcar.activity.SpecialCarDetailActivity;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadReceiver extends BroadcastReceiver {

    /**
     * Written as the `push_statistics_event_type` extra by every handler, so the opened screen can
     * tell the notification came from this receiver.
     */
    public final static String GETUI_PAYLOAD_TAG = "getuiPayload";
    /**
     * These key names are used both inside the payload JSON and as `Intent` extra names.
     * `addEventCallBack` reads them back, so both uses must stay the same.
     */
    public final static String PAYLOAD_TASK_ID = "taskId";
    public final static String PAYLOAD_MESSAGE_ID = "messageId";
    private final String ACTION_NEWS_DETAIL = "newsdetail";
    private final String ACTION_CAR_DETAIL = "cardetail";
    private final String ACTION_PRIVILEGE_DETAIL = "privilegedetail";
    private final String ACTION_WEB_VIEW = "webview";

    @Override
    public void onReceive(Context context, Intent intent){
        // Catches every exception from the whole flow, including a `NullPointerException` when the
        // intent has no extras. It also catches a `NumberFormatException` thrown from a handler.
        // In each case the error is logged and nothing is posted.
        try{
            Bundle bundle = intent.getExtras();
            // `getInt` returns 0 when "action" is absent, which falls to the default case and is
            // ignored.
            switch (bundle.getInt("action")) {
                // 透传消息数据
                case 10001:
                    handlePayload(context, bundle);
                    break;
                default:
                    break;
            }
        }catch (Exception ex){
            LogUtil.e(getClass().getSimpleName(), ex.getMessage());
        }
    }

    private void handlePayload(final Context context, final Bundle bundle){

        final byte[] payload = bundle.getByteArray("payload");
        if (payload == null) {
            return;
        }

        // The bytes are decoded with the platform default charset.
        final String content =  new String(payload);
        JSONObject jsonObject = null;

        String action = "";
        try {
            // A payload without an "action" key returns here. Putting a null id removes that key
            // from the JSON, so a bundle missing `taskid` or `messageid` makes the handler's later
            // `getString` throw, and no notification is sent.
            jsonObject = new JSONObject(content);
            action = jsonObject.getString("action");
            jsonObject.put(PAYLOAD_TASK_ID, bundle.getString("taskid"));
            jsonObject.put(PAYLOAD_MESSAGE_ID, bundle.getString("messageid"));
            LogUtil.d("PayloadReceiver", "taskId:" + bundle.getString("taskid") + "_messageId:" + bundle.getString("messageid"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (!isCustomAction(action)) {
            LogUtil.e(getClass().getSimpleName(), "action:" + action);
            return;
        }

        // Parses the original string rather than `jsonObject`, which is fine because only title
        // and alert are read from it.
        final Notification basicNotification = getBasicNotification(context, content);
        if (basicNotification == null) {
            LogUtil.e(getClass().getSimpleName(), "basicNotification is null!");
            return;
        }

        // `isCustomAction` has already limited action to the four cases, so the default branch
        // only logs.
        switch (action) {
            case ACTION_NEWS_DETAIL :
                handleActionNewsDetail(context, basicNotification, jsonObject);
                break;
            case ACTION_CAR_DETAIL :
                handleActionCarDetail(context, basicNotification, jsonObject);
                break;
            case ACTION_PRIVILEGE_DETAIL :
                handleActionPrivilegeDetail(context, basicNotification, jsonObject);
                break;
            case ACTION_WEB_VIEW :
                handleActionWebView(context, basicNotification, jsonObject);
                break;
            default:
                LogUtil.e(getClass().getSimpleName(), "not support action:" + action);
                break;
        }
    }

    private Notification getBasicNotification(final Context context, final String content) {
        Notification result = null;
        String title = "";
        String alert = "";

        if (null == content || content.length() == 0) {
            return result;
        }

        try {
            final JSONObject jsonObject = new JSONObject(content);
            title = jsonObject.getString("title");
            alert = jsonObject.getString("alert");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result = AutoNotificationManager.getInstance().createSimpleNotification(context, title, alert, R.mipmap.ic_launcher, null);
        return result;
    }

    /**
     * Every `getString` here, including the two id keys, must succeed. The first missing key jumps
     * to the catch, before the notification is sent.
     */
    private void handleActionNewsDetail(final Context context, final Notification basicNotification, final JSONObject jsonObject) {
        try {
            final Intent contentIntent = new Intent(context, NewsDetailActivity.class);
            contentIntent.putExtra("entrance", "getui");
            contentIntent.putExtra("news_id", jsonObject.getString("newsId"));
            contentIntent.putExtra("news_title", jsonObject.getString("shareTitle"));
            contentIntent.putExtra("news_url", jsonObject.getString("url"));
            contentIntent.putExtra("news_pic_url", jsonObject.getString("picUrl"));
            // 供 addEventCallBack 回读
            contentIntent.putExtra(PAYLOAD_TASK_ID, jsonObject.getString(PAYLOAD_TASK_ID));
            contentIntent.putExtra(PAYLOAD_MESSAGE_ID, jsonObject.getString(PAYLOAD_MESSAGE_ID));
            contentIntent.putExtra("push_statistics_event_type", GETUI_PAYLOAD_TAG);
            final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
            AutoNotificationManager.getInstance().sendNotification(notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleActionCarDetail(final Context context, final Notification basicNotification, final JSONObject jsonObject) {
        try {
            String modelId = jsonObject.getString("modelId");
            // A non-numeric modelId throws `NumberFormatException`, which this catch does not
            // handle. It propagates to `onReceive`, which logs it, and no notification is sent.
            Long.parseLong(modelId);
            final Intent contentIntent = new Intent(context, CarDetailActivity.class);
            contentIntent.putExtra("model_id", modelId);
            contentIntent.putExtra("entrance", "getui");
            // 供 addEventCallBack 回读
            contentIntent.putExtra(PAYLOAD_TASK_ID, jsonObject.getString(PAYLOAD_TASK_ID));
            contentIntent.putExtra(PAYLOAD_MESSAGE_ID, jsonObject.getString(PAYLOAD_MESSAGE_ID));
            contentIntent.putExtra("push_statistics_event_type", GETUI_PAYLOAD_TAG);
            final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
            AutoNotificationManager.getInstance().sendNotification(notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleActionPrivilegeDetail(final Context context, final Notification basicNotification, final JSONObject jsonObject) {
        try {
            final Intent contentIntent = new Intent(context, SpecialCarDetailActivity.class);
            contentIntent.putExtra("entrance", "getui");
            contentIntent.putExtra("promotion_qid", jsonObject.getString("privilegeId"));
            // This value is replaced below, where the same key is set again. The extra the
            // activity receives is `GETUI_PAYLOAD_TAG`.
            contentIntent.putExtra("push_statistics_event_type", "push");
            // 供 addEventCallBack 回读
            contentIntent.putExtra(PAYLOAD_TASK_ID, jsonObject.getString(PAYLOAD_TASK_ID));
            contentIntent.putExtra(PAYLOAD_MESSAGE_ID, jsonObject.getString(PAYLOAD_MESSAGE_ID));
            contentIntent.putExtra("push_statistics_event_type", GETUI_PAYLOAD_TAG);
            final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
            AutoNotificationManager.getInstance().sendNotification(notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * `webTitle` is read twice, as the page title and as the share title. The share description
     * comes from a string resource.
     */
    private void handleActionWebView(Context context, Notification basicNotification, JSONObject jsonObject) {
        try {
            final Intent contentIntent = new Intent(context, WebViewActivity.class);
            contentIntent.putExtra("entrance", "getui");
            contentIntent.putExtra("url", jsonObject.getString("url"));
            contentIntent.putExtra("title", jsonObject.getString("webTitle"));
            contentIntent.putExtra("type", WebViewActivity.TOOLBAR_TYPE_ONLY_SHARE);
            contentIntent.putExtra("share_title", jsonObject.getString("webTitle"));
            contentIntent.putExtra("share_desc",
                    context.getString(R.string.share_top_event_description));
            // 供 addEventCallBack 回读
            contentIntent.putExtra(PAYLOAD_TASK_ID, jsonObject.getString(PAYLOAD_TASK_ID));
            contentIntent.putExtra(PAYLOAD_MESSAGE_ID, jsonObject.getString(PAYLOAD_MESSAGE_ID));
            contentIntent.putExtra("push_statistics_event_type", GETUI_PAYLOAD_TAG);

            final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
            AutoNotificationManager.getInstance().sendNotification(notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same stacking as in the other receiver. A time-based request code keeps each notification's
     * `PendingIntent` separate under `FLAG_UPDATE_CURRENT`.
     */
    private Notification buildTaskStack(final Context context, final Intent intent, final Notification basicNotification) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(intent.resolveActivity(context.getPackageManager()));
        stackBuilder.addNextIntent(intent);
        basicNotification.contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
        return basicNotification;
    }

    /**
     * Unlike the other receiver's check, this one accepts only the four action names.
     */
    private boolean isCustomAction(final String action) {
        return !TextUtils.isEmpty(action) &&
                (action.equals(ACTION_NEWS_DETAIL) || action.equals(ACTION_CAR_DETAIL)
                        || action.equals(ACTION_PRIVILEGE_DETAIL) || action.equals(ACTION_WEB_VIEW));
    }

    /**
     * Reads the two ids that the handlers stored in the `Intent`. Feedback is sent to the push SDK
     * with code 90001 only when both ids are non-empty; otherwise the values are just logged. A
     * null intent returns without logging.
     */
    public static void addEventCallBack(final Context context, final Intent intent){
        if(null == intent){
            return;
        }
        String taskId = intent.getStringExtra(PAYLOAD_TASK_ID);
        String messageId = intent.getStringExtra(PAYLOAD_MESSAGE_ID);
        if(!StringUtils.isEmpty(taskId) && !StringUtils.isEmpty(messageId)){
            LogUtil.d("PayloadReceiver", "taskId:" + taskId + "_messageId:" + messageId);
            Boolean feedbackSent = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
            LogUtil.d("PayloadReceiver", "result:"+feedbackSent);
        }else{
            LogUtil.e("PayloadReceiver", "value is invalid! taskId:" + taskId + "_messageId:" + messageId);
        }
    }
}
