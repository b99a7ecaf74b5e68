/*
 * Checks a version endpoint for a newer build, offers it in a dialog, downloads the package into
 * app-private storage and opens the system installer on it. checkUpdate stores the check type in
 * shared static state, starts GetVersionTask and prepares the notification builder. That task
 * fetches and parses the JSON, compares the version and, when the user confirms, starts
 * DownloadApkTask. The download task reads apkName set by the version task and the notification
 * fields set by checkUpdate, so the steps only work in that order. Each task holds a partial wake
 * lock from onPreExecute to onPostExecute.
 */
package com.sohu.auto.sohuauto.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.modules.common.AppVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

public class UpdateUtil {

    /**
     * Launch-time checks are limited to one dialog per calendar day; manual checks always show the
     * dialog and also report when no update exists.
     */
    public static final int TYPE_LAUNCH_AUTO = 1;
    public static final int TYPE_CHECK_MANUAL = 2;

    /**
     * The type is kept in a static field read later by GetVersionTask.onPostExecute. The
     * notification fields are assigned after execute is called; they are only read by
     * DownloadApkTask, which starts later from a dialog click.
     */
    public static void checkUpdate(final Context context, int type) {
        UpdateUtil.type = type;

        String address = "http://updates.example/version/android";
        GetVersionTask getVersionTask = new GetVersionTask(context);
        getVersionTask.execute(address);

        autoDialog = new AutoDialog(context);

        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("下载示例应用安装包")
                .setContentText("正在下载")
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    /**
     * Returns true only when the stored timestamp falls on the same year and day-of-year as now,
     * in the default Calendar time zone; an empty record returns false. E.g. a record at 23:50 and
     * a check at 00:10 the next day give different DAY_OF_YEAR values, so the result is false.
     */
    public static boolean alreadyAlertToday(Context context) {
        String recordStr = SharedPreferencesUtils.getLastCheckUpdateDate(context);
        LogUtil.d("CheckUpdate", "record read：" + recordStr);
        if (!StringUtils.isEmpty(recordStr)) {
            Calendar record = Calendar.getInstance();
            // The record holds epoch milliseconds in string form.
            record.setTimeInMillis(Long.valueOf(recordStr));
            Calendar current = Calendar.getInstance();
            current.setTimeInMillis(System.currentTimeMillis());
            LogUtil.d("CheckUpdate", "record:year " + record.get(Calendar.YEAR) + " day " + record.get(Calendar.DAY_OF_YEAR) +
                    " current:year " + current.get(Calendar.YEAR) + " day " + current.get(Calendar.DAY_OF_YEAR));

            if (record.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                    && record.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the downloaded archive only if it parses, declares this app's own package name, and
     * carries a signature array equal, element by element and in order, to the installed app's;
     * any failed lookup gives false.
     */
    private static boolean hasSameSignature(Context context, String archivePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An installed app with no signatures is rejected, so two empty arrays never count as
            // a match.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shared between checkUpdate and the two tasks; type selects launch or manual behaviour, and
     * the notification fields drive the download progress notification.
     */
    static int type;
    static AutoDialog autoDialog;
    static NotificationManager mNotifyManager;
    static NotificationCompat.Builder mBuilder;

    //获取版本信息
    private static class GetVersionTask extends AsyncTask<String, Integer, String> {
        /**
         * The context is used for the wake lock, the dialog, toasts and the preference write after
         * the fetch.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public GetVersionTask(Context context) {
            this.context = context;
        }

        /**
         * Returns the whole response body, or an empty string on a non-200 status or any
         * exception; onPostExecute treats the empty string as nothing to do.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly read an error report
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    LogUtil.d("CheckUpdate", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    return "";
                }

                input = connection.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                String line;
                String response = "";
                // Lines are joined with their line breaks dropped before the text is handed to
                // Gson.
                while ((line = reader.readLine()) != null)
                    response += line;

                LogUtil.d("CheckUpdate", "response:" + response);

                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                // Closing and disconnecting run on every path, including the early empty returns.
                try {
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off; it is
            // released in onPostExecute.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Released before any early return, so the lock taken in onPreExecute is never kept.
            mWakeLock.release();

            if (StringUtils.isEmpty(response)) {
                return;
            }

            Gson gson = new Gson();
            final AppVersion newVersion;
            try {
                // Malformed JSON ends the check silently, with no dialog or toast.
                newVersion = gson.fromJson(response, new TypeToken<AppVersion>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                return;
            }

            LogUtil.d("CheckUpdate", "newVersion.versionCode：" + newVersion.versionCode);
            // The server's versionCode is compared with the fixed value 58000; only a larger value
            // counts as an update, otherwise a manual check shows the up-to-date toast.
            if (Integer.valueOf(newVersion.versionCode) > 58000) {
                // Manual checks always show the dialog; launch checks show it only if none was
                // shown earlier today.
                if (type != TYPE_LAUNCH_AUTO || !alreadyAlertToday(context)) {

                    // apkName keeps the leading slash: a URL ending in /app-release.apk gives
                    // /app-release.apk, which DownloadApkTask uses as the file name under the
                    // files directory.
                    int index = newVersion.appApkUrl.lastIndexOf("/");
                    apkName = newVersion.appApkUrl.substring(index, newVersion.appApkUrl.length());

                    // The dialog lists newVersion.features; the right button starts the download
                    // and the left one only dismisses.
                    final AutoDialog autoDialog = new AutoDialog(context);
                    autoDialog.isTitleShow(true).isSubContentShow(false)
                            .withTitle("检测到新版本")
                            .withContent(newVersion.features, Gravity.LEFT, null)
                            .withLeftButtonText("取消")
                            .withRightButtonText("更新")
                            .withLeftButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    autoDialog.dismiss();
                                }
                            })
                            .withRightButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    autoDialog.dismiss();
                                    ToastUtils.ShowCenter(context, "开始下载");
                                    //下载app
                                    DownloadApkTask downloadApkTask = new DownloadApkTask(context);
                                    downloadApkTask.execute(newVersion.appApkUrl);
                                }
                            })
                            .show();

                    LogUtil.d("CheckUpdate", "record write：" + System.currentTimeMillis());
                    // The timestamp is saved once the dialog is shown, whichever button the user
                    // picks, so a launch check later the same day stays quiet.
                    SharedPreferencesUtils.setLastCheckUpdateDate(context, System.currentTimeMillis());

                }
            } else {
                if (type == TYPE_CHECK_MANUAL) {
                    ToastUtils.ShowCenter(context, "当前已是最新版本");
                }
            }
        }
    }

    /**
     * apkName is set by GetVersionTask before a download can start; apkPath holds the path of the
     * last package that passed the signature check.
     */
    static String apkName;
    static String apkPath;

    //下载APK
    private static class DownloadApkTask extends AsyncTask<String, Integer, String> {

        /**
         * The context is used for the files directory, the signature check, the wake lock and
         * starting the installer.
         */
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadApkTask(Context context) {
            this.context = context;
        }

        /**
         * Returns the saved package path, an empty string on an HTTP error, an exception or a
         * signature mismatch, or null when cancelled mid-read.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    LogUtil.d("CheckUpdate", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    return "";
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The package is written into app-private internal storage; mkdirs makes sure the
                // directory exists before the stream opens.
                String apkFileName = context.getFilesDir() + "/";
                File file = new File(apkFileName);
                file.mkdirs();
                File outputFile = new File(file, apkName);
                output = new FileOutputStream(outputFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte chunks; progress is published only when Content-Length is
                // known, e.g. 2048 of 8192 bytes gives 25.
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                // The output is closed before the signature check so the package manager parses
                // the complete file.
                output.close();
                if (!hasSameSignature(context, outputFile.getPath())) {
                    LogUtil.d("CheckUpdate", "package signature mismatch: " + outputFile.getPath());
                    // A package from another signer or with another package name is deleted and
                    // never offered for install.
                    outputFile.delete();
                    return "";
                }
                outputFile.setReadable(true, false);

                return apkFileName + apkName;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            LogUtil.d("CheckUpdate", "" + progress[0]);
            // The notification is rebuilt only on multiples of five, e.g. 25 or 30 but not 27; the
            // fixed id 1 replaces the same notification each time.
            if (progress[0] % 5 == 0) {
                mBuilder.setProgress(100, progress[0], false);
                mBuilder.setContentText("正在下载 " + progress[0] + "%");
                mNotifyManager.notify(1, mBuilder.build());
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            mWakeLock.release();

            // An empty result leaves the progress notification as it was and does not start the
            // installer.
            if (StringUtils.isEmpty(response)) {
                return;
            }

            apkPath = response;
            mBuilder.setContentText("下载完毕～").setProgress(0, 0, false);
            mNotifyManager.notify(1, mBuilder.build());

            LogUtil.d("CheckUpdate", "下载完成" + response);
            // The installer is opened on the file path with the package-archive MIME type;
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // Activity.
            Intent installIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + response),
                    "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(installIntent);

            // The same install intent goes on the notification so tapping it reopens the
            // installer; FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with
            // request code 0, and notify with id 1 updates the existing notification.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            context,
                            0,
                            installIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            mNotifyManager.notify(1, mBuilder.build());
        }
    }
}
