/*
 * Turns a push payload into navigation. pushDataHandler switches on the "actions" string: "news"
 * opens a news, atlas or video screen by newsType, "webview" opens BannerAdActivity with a URL,
 * and "default" relaunches the app. "quan" and "coin" do nothing, and anything else is logged.
 * Every Intent it builds carries EXTRA_IS_FROM_NOTIFICATION set to true. buildDefaultWebviewIntent
 * assembles url and title extras.
 */
package com.sohu.auto.sohuauto.modules.push;

import static com.sohu.auto.sohuauto.modules.push.PushConstants.EXTRA_IS_FROM_NOTIFICATION;
import static com.sohu.auto.sohuauto.modules.push.PushConstants.PUSH_NEWS_ID;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.modules.web.BannerAdActivity;
import com.sohu.auto.sohuauto.ui.activities.AtlasActivity;
import com.sohu.auto.sohuauto.ui.activities.NewsActivity;
import com.sohu.auto.sohuauto.ui.activities.VideoDetailActivity;
import com.sohu.auto.sohuauto.utils.Debug;

import timber.log.Timber;

public class PushHelper {
    /**
     * data must contain "actions": switching on a null String throws NullPointerException.
     */
    public static void pushDataHandler(Context context, JSONObject data) {
        Debug.i(PushHelper.class, "data = " + data);
        final String action = data.getString("actions");
        switch (action) {
            case "news":
                Long newsId = data.getLong("id");
                // getInteger is unboxed, so a missing newsType throws NullPointerException.
                int type = data.getInteger("newsType");

                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such
                // as a receiver or a timer thread.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PUSH_NEWS_ID, newsId);
                intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true);

                // Same mapping as HMSPushReceiver's notification: 0 news, 1 atlas, 2 video. Any
                // other value is logged and starts nothing.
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
                        Timber.w("unknown news type " + type);
                        return;
                }
                context.startActivity(intent);
                break;
            case "webview":
                String url = data.getString("url");
                Intent i = new Intent(context, BannerAdActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // BannerAdActivity reads the page address under "ad_url_key"; a missing "url"
                // passes null.
                i.putExtra("ad_url_key", url);
                i.putExtra(EXTRA_IS_FROM_NOTIFICATION, true);
                context.startActivity(i);
                break;
            case "quan":
            // Accepted actions that start no activity.
            case "coin":
                break;
            case "default":
                //检测到默认事件，执行系统默认Action(启动应用)
                Intent intentOpen = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intentOpen == null) {
                    Timber.e("umeng can't find app after click notification");
                    return;
                }
                // Clearing the package keeps the launcher component while allowing the added extra
                // and flag.
                intentOpen.setPackage(null)
                        .putExtra(EXTRA_IS_FROM_NOTIFICATION, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOpen);
                break;
            default:
                Timber.w("can't find corresponding action");
                break;
        }
    }

    /**
     * Reads "action" in the singular. "coin" puts url and title as plain extras; anything else
     * wraps them in a Bundle under "bundle", with a null title stored as "". No component is set.
     */
    private static Intent buildDefaultWebviewIntent(JSONObject json) {
        final Intent intent = new Intent();
        final String title = json.getString("title");
        final String url = json.getString("url");
        final String action = json.getString("action");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_IS_FROM_NOTIFICATION, true);
        if ("coin".equals(action)) {
            intent.putExtra("url", url);
            intent.putExtra("title", title);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title == null ? "" : title);
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }
}
