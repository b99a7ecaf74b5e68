/*
 * Gathers static helpers the SDK shares: folders under the app's cache directory, network checks,
 * device facts for ad requests, query encoding, and click or impression reporting. The folder,
 * network and most device helpers read the context stored by init(), and they fail with a
 * NullPointerException if called before it.
 */
package com.sohu.news.ads.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;

import com.sohu.adsdk.tracking.TrackingManager;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAction;
import com.sohu.adsdk.tracking.expose.Plugin_ExposeAdBoby;
import com.sohu.adsdk.tracking.expose.Plugin_VastTag;
import com.sohu.news.ads.sdk.log.AdLogger;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Device facts for the ad requests, the SDK's folders, and reporting helpers. init(context) must
 * run first (SdkFactory.prepare does it).
 */
public class AdUtils {
    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept rather than the given one, so the static field does not
        // hold an activity alive; if that is null, the given context is kept.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- folders (under the app's cache dir) ----

    public static File getCacheDir() {
        return dir("newsad/cache");
    }

    public static String getCachePath() {
        return path(getCacheDir());
    }

    public static String getDownloadPath() {
        return path(dir("newsad/download"));
    }

    public static String getTempPath() {
        return path(dir("newsad/temp"));
    }

    /**
     * Creates the folder on first use; the result of mkdirs is not checked.
     */
    private static File dir(String name) {
        File dir = new File(sContext.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String path(File dir) {
        return dir.getAbsolutePath();
    }

    /** Deletes the files of the folder last changed more than the given days ago. */
    public static void clearExpiredFiles(String path, int days) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // listFiles gives null for a missing or unreadable folder, which ends the call.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        // Days become milliseconds in long arithmetic, e.g. 7 days is 7 × 86,400,000 = 604,800,000
        // ms before now; 0 days removes every file changed before this moment.
        long limit = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File file : files) {
            // Only plain files in the folder itself are removed; subfolders and their contents
            // stay.
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    // ---- network ----

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline in the checks
        // below.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than wifi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isValidUrl(String url) {
        // Only http and https urls pass, and null or empty ones fail before URLUtil is asked.
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    // ---- device ----

    public static String getAppVersion() {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenSize() {
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getDensity() {
        return String.valueOf(sContext.getResources().getDisplayMetrics().density);
    }

    /** Not readable by apps on current Android: empty. */
    public static String getMacAddress() {
        return "";
    }

    /** Needs a privileged permission on current Android: empty. */
    public static String getImei() {
        return "";
    }

    /** Needs a privileged permission on current Android: empty. */
    public static String getImsi() {
        return "";
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    // ---- requests and reports ----

    /** The parameters as an url query, names and values url-encoded ("a=1&b=2"). */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null names are skipped, and a null value is sent as empty, e.g. {a=null} gives "a=".
            if (e.getKey() == null) {
                continue;
            }
            // The separator goes before every written entry except the first, so skipped entries
            // leave no stray '&'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // Form encoding turns a space into '+', e.g. "x y" becomes x+y; parameters follow
                // the map's iteration order, which for a HashMap is not insertion order.
                sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "utf-8"));
            } catch (Exception ex) {
                AdLogger.logException(ex);
            }
        }
        return sb.toString();
    }

    /** Reports the urls (e.g. an ad's click trackings) through the TrackingManager. */
    public static void reportExpose(List<String> urls, Plugin_ExposeAdBoby body, Plugin_ExposeAction action) {
        if (urls == null) {
            return;
        }
        // Click actions are tagged as click trackings, and every other action as an impression.
        Plugin_VastTag tag = action == Plugin_ExposeAction.EXPOSE_CLICK ? Plugin_VastTag.CLICK_TRACKING : Plugin_VastTag.IMPRESSION;
        for (String url : urls) {
            // Each invalid url, null included, is skipped without stopping the rest.
            if (isValidUrl(url)) {
                TrackingManager.getInstance().report(body, url, tag, action);
            }
        }
    }
}
