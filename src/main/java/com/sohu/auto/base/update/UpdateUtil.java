/*
 * Drives the in-app update. checkUpdate asks UpdateApi for the latest release of this channel, and
 * showUpdateTips offers a dialog when the server's version code beats the installed one.
 * downloadApk hands the package to the system DownloadManager, saves the download id and update
 * type in the update_info.sp preferences, and registers a one-off receiver that posts
 * UpdateApkReadyEvent when that download finishes with a file. installApk then opens the finished
 * file with the package installer, given the id from the event.
 */
package com.sohu.auto.base.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sohu.auto.base.R;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Version update: asks the server for the latest version and offers the download when there is a newer one; once downloaded posts UpdateApkReadyEvent,
 * and the current BaseActivity shows the install dialog.
 */
public class UpdateUtil {

    /**
     * Preferences file shared by downloadApk and its completion receiver; it holds only the most
     * recent download id and update type, so a newer download replaces an older one.
     */
    private static final String SP_UPDATE = "update_info.sp";
    private static final String SP_KEY_DOWNLOAD_ID = "download_id";
    private static final String SP_KEY_UPDATE_TYPE = "update_type";

    private UpdateUtil() {
    }

    /**
     * Gets a MetaData value; null when not found.
     */
    public static String getAppMetaData(Context ctx, String metaKey) {
        // A null context or empty key returns null before the PackageManager is touched.
        if (ctx == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String metaData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (null != packageManager) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (null != applicationInfo && null != applicationInfo.metaData) {
                    Object value = applicationInfo.metaData.get(metaKey);
                    // Any value type is turned into text, so an integer meta-data value of 123
                    // comes back as "123".
                    metaData = value == null ? null : String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * Checks for updates. No hint on failure; with showToast true and already the latest version, says so.
     */
    public static void checkUpdate(final BaseActivity activity, final boolean showToast) {
        // The channel sent to the server is the UMENG_CHANNEL meta-data, which is null when
        // absent; anything reported to onFailure is dropped, so a failed check stays silent even
        // with showToast.
        UpdateApi.getInstance()
                .checkUpdate("sohuauto", getAppMetaData(activity, "UMENG_CHANNEL"), "android")
                .compose(TransformUtils.<UpdateApi.UpdateInfo>defaultNetConfig(activity))
                .subscribe(new NetSubscriber<UpdateApi.UpdateInfo>() {
                    @Override
                    public void onSuccess(UpdateApi.UpdateInfo updateInfo) {
                        showUpdateTips(updateInfo, activity, showToast);
                    }

                    @Override
                    public void onFailure(NetError error) {
                    }
                });
    }

    /**
     * Offers the update only when the server's version code is higher and there is a download address; returns whether a hint was shown.
     */
    static boolean showUpdateTips(final UpdateApi.UpdateInfo updateInfo, final BaseActivity activity, boolean showToast) {
        // All three must hold: a non-null info, a version code above the installed one (see
        // isNewer), and a non-empty url; otherwise only the optional latest-version toast is
        // shown.
        if (updateInfo != null && isNewer(activity, updateInfo.version_code) && !TextUtils.isEmpty(updateInfo.url)) {
            // A missing update_type counts as 0; only 1 is treated as forced below.
            final int updateType = updateInfo.update_type == null ? 0 : updateInfo.update_type;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.update_dialog_title, updateInfo.version == null ? "" : updateInfo.version))
                    .setMessage(updateInfo.release_note)
                    .setPositiveButton(R.string.update_dialog_download, (dialog, which) -> {
                        // The file name is built from the version text, e.g. version 5.2.0 gives
                        // sohuauto-5.2.0.apk in the public Downloads directory.
                        downloadApk(activity, updateInfo.url, "sohuauto-" + updateInfo.version + ".apk", updateType);
                        ToastUtils.show(activity, activity.getString(R.string.update_downloading));
                    });
            // A forced update cannot be cancelled
            if (updateType == 1) {
                builder.setCancelable(false);
            } else {
                // Only a non-forced update gets the later button; its null listener just dismisses
                // the dialog.
                builder.setNegativeButton(R.string.update_dialog_later, null);
            }
            builder.show();
            return true;
        } else if (showToast) {
            ToastUtils.show(activity, activity.getString(R.string.update_latest_version));
        }
        return false;
    }

    private static boolean isNewer(Context context, Integer versionCode) {
        if (versionCode == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Strict comparison: server 120 against installed 118 is newer, while equal codes are
            // not, so the installed build is never offered again.
            return versionCode > info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Has the system DownloadManager download the package (into the public download directory); once downloaded posts UpdateApkReadyEvent.
     */
    public static long downloadApk(Context context, String url, String name, final int updateType) {
        DownloadManager.Request request;
        try {
            // A null or malformed url makes trim or the Request constructor throw, and -1 is
            // returned without enqueuing anything.
            request = new DownloadManager.Request(Uri.parse(url.trim()));
        } catch (Exception e) {
            return -1;
        }
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription(context.getString(R.string.update_download_description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // The receiver is registered on the application context, so it outlives the Activity that
        // started the download; it is unregistered only when its own download's completion
        // arrives.
        final Context appContext = context.getApplicationContext();
        DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = dm.enqueue(request);
        // Written before the receiver is registered, so the completion check can compare against
        // the stored id.
        appContext.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE).edit()
                .putLong(SP_KEY_DOWNLOAD_ID, downloadId)
                .putInt(SP_KEY_UPDATE_TYPE, updateType)
                .apply();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // -1 is the default when the broadcast carries no id, and it never matches.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                SharedPreferences sp = c.getSharedPreferences(SP_UPDATE, Context.MODE_PRIVATE);
                // only the latest enqueued download counts
                if (id != -1 && id == downloadId) {
                    c.getApplicationContext().unregisterReceiver(this);
                    // sent for a failed download too: only a successful one has a file to install
                    if (id == sp.getLong(SP_KEY_DOWNLOAD_ID, -2) && dm.getUriForDownloadedFile(id) != null) {
                        EventBus.getDefault().post(new UpdateApkReadyEvent(id, sp.getInt(SP_KEY_UPDATE_TYPE, 0)));
                    }
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return downloadId;
    }

    /**
     * Installs the downloaded package; returns false when the download has not finished.
     */
    static boolean installApk(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // getUriForDownloadedFile gives null while the download is pending, after it failed or for
        // an unknown id, and each of these returns false.
        Uri uri = dm.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content Uri from DownloadManager.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return true;
    }
}
