/*
 * Handles a WebView download by passing its URL to another app. It builds an ACTION_VIEW intent
 * and pins it to the first system app among the matching activities, if there is one. It then
 * starts the intent, or shows a short toast when no activity resolves.
 */
package com.sohu.adsdk.webview;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.sohu.adsdk.webview.util.Logger;

import java.util.List;

class DownloadHandler implements DownloadListener {
    final ContentView container;

    DownloadHandler(ContentView contentView) {
        this.container = contentView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity run from the stored context even when that context is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager manager = container.context.getPackageManager();
            List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
            // If no system app is in the list, the intent stays unrestricted and any matching app
            // may take it.
            for (ResolveInfo info : list) {
                ApplicationInfo app = info.activityInfo.applicationInfo;
                //优先使用系统应用（FLAG_SYSTEM）处理
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    intent.setPackage(app.packageName);
                    break;
                }
            }
            // Checking resolveActivity after setPackage confirms the possibly narrowed intent
            // still has a target before startActivity is called.
            ResolveInfo cp = manager.resolveActivity(intent, 0);
            if (cp != null) {
                container.context.startActivity(intent);
            } else {
                Toast.makeText(container.context, "您的手机未安装任何浏览器应用，无法完成下载", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
