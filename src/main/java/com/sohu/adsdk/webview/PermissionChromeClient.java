/*
 * Answers WebView geolocation requests. Without a context every request is denied at once. With a
 * context the user gets an allow/deny dialog, and allow, deny, cancel and any failure to show the
 * dialog each answer the callback.
 */
package com.sohu.adsdk.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public class PermissionChromeClient extends WebChromeClient {
    private final Context context;

    /**
     * With no context, this client denies every geolocation request without asking.
     */
    public PermissionChromeClient() {
        this(null);
    }

    public PermissionChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // 地理位置：由用户确认是否允许该页面获取定位
        if (context == null) {
            callback.invoke(origin, false, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            return;
        }
        try {
            // Every answer passes false as the retain flag, so the WebView does not remember the
            // choice and the page is asked again next time.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the request is denied.
            callback.invoke(origin, false, false);
        }
    }
}
