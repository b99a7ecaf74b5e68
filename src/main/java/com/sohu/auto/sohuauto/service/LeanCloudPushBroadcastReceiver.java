/*
 * Turns push broadcasts into system notifications. `onReceive` accepts only known action names and
 * reads the JSON payload from a fixed extra. It builds a base notification from the payload's
 * title and alert, then passes it to a per-action handler. Each handler parses the payload again
 * for its own keys and puts them in an `Intent` for the target activity. `buildTaskStack` attaches
 * that `Intent` with a back stack, and the result is posted through `AutoNotificationManager`. A
 * missing required key makes a handler return without posting anything.
 */
package com.sohu.auto.sohuauto.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.components.AutoNotificationManager;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.common.activity.WebViewActivity;
import com.sohu.auto.sohuauto.modules.news.activity.NewsDetailActivity;
import com.sohu.auto.sohuauto.modules.specialcar.activity.SpecialCarDetailActivity;
import com.sohu.auto.sohuauto.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LeanCloudPushBroadcastReceiver extends BroadcastReceiver {
    /**
     * These action strings must equal the broadcast action exactly, because both `isCustomAction`
     * and the switch in `onReceive` compare with `equals`.
     */
    private final String ACTION_NEWS_DETAIL = "newsdetail";
    private final String ACTION_CAR_DETAIL = "cardetail";
    private final String ACTION_PRIVILEGE_DETAIL = "privilegedetail";
    private final String ACTION_WEB_VIEW = "webview";
    /**
     * LeanCloud 推送数据在 Intent 中的 key
     */
    private final String LEAN_CLOUD_PUSH_DATA_KEY = "com.avos.avoscloud.Data";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtil.e(getClass().toString(), "onReceive");
        if (null == intent) {
            return;
        }

        final String action = intent.getAction();
        // The data-key string is also accepted here, but the switch below has no case for it, so
        // such a broadcast ends without posting a notification.
        if (!isCustomAction(action)) {
            return;
        }

        LogUtil.e(getClass().toString(), action);
        final String content = intent.getStringExtra(LEAN_CLOUD_PUSH_DATA_KEY);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Content is already known to be non-empty here. If the title or alert key is missing,
        // `getBasicNotification` still returns a notification built from whatever it read before
        // the exception.
        final Notification basicNotification = getBasicNotification(context, content);
        if (basicNotification == null) {
            return;
        }

        switch (action) {
            case ACTION_NEWS_DETAIL :
                handleActionNewsDetail(context, basicNotification, content);
                break;
            case ACTION_CAR_DETAIL :
                handleActionCarDetail(context, basicNotification, content);
                break;
            case ACTION_PRIVILEGE_DETAIL :
                handleActionPrivilegeDetail(context, basicNotification, content);
                break;
            case ACTION_WEB_VIEW :
                handleActionWebView(context, basicNotification, content);
                break;
        }
    }

    /**
     * All four keys are required. If any `getString` throws, the method returns before an `Intent`
     * is built, so no notification is sent.
     */
    private void handleActionNewsDetail(final Context context, final Notification basicNotification, final String content) {
        String newsId;
        String newsTitle;
        String newsUrl;
        String newsPicUrl;
        try {
            final JSONObject jsonObject = new JSONObject(content);
            newsId = jsonObject.getString("newsId");
            newsTitle = jsonObject.getString("shareTitle");
            newsUrl = jsonObject.getString("url");
            newsPicUrl = jsonObject.getString("picUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        final Intent contentIntent = new Intent(context, NewsDetailActivity.class);
        contentIntent.putExtra("entrance", "hehe");
        contentIntent.putExtra("news_id", newsId);
        contentIntent.putExtra("news_title", newsTitle);
        contentIntent.putExtra("news_url", newsUrl);
        contentIntent.putExtra("news_pic_url", newsPicUrl);
        final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
        AutoNotificationManager.getInstance().sendNotification(notification);
    }

    private void handleActionCarDetail(final Context context, final Notification basicNotification, final String content) {
        String modelId;
        try {
            final JSONObject jsonObject = new JSONObject(content);
            modelId = jsonObject.getString("modelId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The id only has to parse as a long, and it is still passed on as a string. For example,
        // "12345" continues, while "abc" or "12.5" returns silently without notifying.
        try {
            Long.parseLong(modelId);
        } catch (NumberFormatException e) {
            return;
        }

        final Intent contentIntent = new Intent(context, CarDetailActivity.class);
        contentIntent.putExtra("model_id", modelId);
        contentIntent.putExtra("entrance", "hehe");
        final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
        AutoNotificationManager.getInstance().sendNotification(notification);
    }

    /**
     * Only `privilegeId` is read from the payload. It is forwarded under the extra name
     * `promotion_qid`.
     */
    private void handleActionPrivilegeDetail(final Context context, final Notification basicNotification, final String content) {
        String promotionId;
        try {
            final JSONObject jsonObject = new JSONObject(content);
            promotionId = jsonObject.getString("privilegeId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final Intent contentIntent = new Intent(context, SpecialCarDetailActivity.class);
        contentIntent.putExtra("entrance", "hehe");
        contentIntent.putExtra("promotion_qid", promotionId);
        contentIntent.putExtra("push_statistics_event_type", "push");
        final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
        AutoNotificationManager.getInstance().sendNotification(notification);

    }

    /**
     * `webTitle` serves as both the page title and the share title. The share description comes
     * from a string resource rather than from the payload.
     */
    private void handleActionWebView(Context context, Notification basicNotification, String content) {
        String title;
        String url;
        try {
            final JSONObject jsonObject = new JSONObject(content);
            title = jsonObject.getString("webTitle");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final Intent contentIntent = new Intent(context, WebViewActivity.class);
        contentIntent.putExtra("entrance", "hehe");
        contentIntent.putExtra("url", url);
        contentIntent.putExtra("title", title);
        contentIntent.putExtra("type", WebViewActivity.TOOLBAR_TYPE_ONLY_SHARE);
        contentIntent.putExtra("share_title", title);
        contentIntent.putExtra("share_desc",
                        context.getString(R.string.share_top_event_description));

        final Notification notification = buildTaskStack(context, contentIntent, basicNotification);
        AutoNotificationManager.getInstance().sendNotification(notification);

    }

    /**
     * `title` is read before `alert`. If the payload has only `title`, say {"title":"T"}, `title`
     * becomes "T` and `alert` stays "". If `title` is missing, both stay "" because the exception
     * skips the `alert` read. The result is null only for empty content.
     */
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
     * Sets the content intent on the notification passed in and returns that same object rather
     * than a copy.
     */
    private Notification buildTaskStack(final Context context, final Intent intent, final Notification basicNotification) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the target activity's declared parent activities, so pressing back from the opened
        // screen goes to the parent rather than leaving the app.
        stackBuilder.addParentStack(intent.resolveActivity(context.getPackageManager()));
        stackBuilder.addNextIntent(intent);
        // The current time truncated to int is used as the request code, so notifications posted
        // at different milliseconds get separate `PendingIntent`s. Without it,
        // `FLAG_UPDATE_CURRENT` would overwrite the extras of an earlier, still-showing
        // notification.
        basicNotification.contentIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
        return basicNotification;
    }

    /**
     * Returns false for a null or empty action before any `equals` call, so `onReceive` never
     * switches on null.
     */
    private boolean isCustomAction(final String action) {
        return !TextUtils.isEmpty(action) &&
                (action.equals(ACTION_NEWS_DETAIL) || action.equals(ACTION_CAR_DETAIL)
                        || action.equals(ACTION_PRIVILEGE_DETAIL) || action.equals(ACTION_WEB_VIEW)|| action.equals(LEAN_CLOUD_PUSH_DATA_KEY));
    }
}
