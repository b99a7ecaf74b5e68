/*
 * Turns a push payload in JSON into navigation through RouterManager. handleOnLineMessage parses
 * the payload into PushData, first decides which entry screen to open, then dispatches on the
 * action field to a news or web page. Both click paths feed it: the notification click activity
 * passes false and the Umeng click handler passes true. Private helpers build the target route
 * with its parameters.
 */
package com.sohu.auto.base.push;

import com.google.gson.Gson;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.CommonUtils;

public class NotificationMessageHandler {
    public static void handleOnLineMessage(String message, boolean isOnLine) {
        // If parsing yields null, nothing is opened at all.
        PushData pushData = new Gson().fromJson(message, PushData.class);
        if (pushData == null) return;

        // With isOnLine false the splash route is always started before the target page.
        if (!isOnLine) {
            RouterManager.getInstance().startActivity("/app/splash");
        }

        // With isOnLine true the main activity is started only when the app is not already on
        // screen, so the target page opens on top of it.
        if (isOnLine && !isAppShow()) {
            RouterManager.getInstance().startActivity("/main/MainActivity");
        }

        // A missing action still leaves the entry screen opened above in place.
        if (pushData.getActions() == null) return;
        // Unknown action values fall through and open nothing beyond the entry screen.
        switch (pushData.getActions()) {
            case "news":
                toNewsPage(pushData);
                break;
            case "webview":
                toWebActivity(pushData);
                break;
            default:
                break;
        }
    }

    private static void toWebActivity(PushData pushData) {
        RouterManager.getInstance()
                .createUri("/web/simple")
                .addParams("url", pushData.getUrl())
                .buildByUri();
    }

    private static void toNewsPage(PushData pushData) {
        // newsType 0 opens text detail with newsId and 2 opens video detail with videoId; any
        // other value, or null, opens nothing.
        if (pushData.getNewsType() != null) {
            switch (pushData.getNewsType()) {
                case 0:
                    RouterManager.getInstance()
                            .createUri("/news/textNewsDetail")
                            .addParams("newsId", pushData.getId())
                            .buildByUri();
                    break;

                case 2:
                    RouterManager.getInstance()
                            .createUri("/news/videoNewsDetail")
                            .addParams("videoId", pushData.getId())
                            .buildByUri();
                    break;

                default:
                    break;
            }
        }
    }

    private static boolean isAppShow() {
        return CommonUtils.isApplicationShowing(BaseApplication.getBaseApplication().getPackageName(), BaseApplication.getBaseApplication());
    }
}
