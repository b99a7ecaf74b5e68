/*
 * Reads the action and url query parameters of a link into an ActionData, and starts an activity
 * for a URL either in the in-app ad page or in an external viewer. Each method catches its own
 * exceptions and passes them to Logger, so callers never see a thrown error. parseAction always
 * returns a non-null ActionData; if parsing fails, its fields keep their defaults of 0 and null.
 */
package com.sohu.adsdk.webview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sohu.adsdk.webview.SohuAdActivity;
import com.sohu.adsdk.webview.action.ActionData;

public class UrlIntentHelper {

    /**
     * 解析url
     */
    public static ActionData parseAction(String url) {

        ActionData actionData = new ActionData();

        try {

            Uri uri = Uri.parse(url);

            // Stays 0 when the action parameter is missing or not a number, e.g. action=abc,
            // because Integer.valueOf throws NumberFormatException for both null and non-numeric
            // text.
            int action = 0;

            try {
                action = Integer.valueOf(uri.getQueryParameter("action"));
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }

            String urlExternal = uri.getQueryParameter("url");

            actionData.action = action;
            actionData.url = urlExternal;

        } catch (Exception e) {

            Logger.logException(e);

        }

        return actionData;
    }

    /**
     * 打开广告浏览页
     */
    public static void openAdActivity(Context context, String url) {

        try {
            Intent intent = new Intent(context, SohuAdActivity.class);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * 通过浏览器打开
     */
    public static void openInBrowser(Context context, String url) {

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {

            Logger.logException(e);
        }

    }


}
