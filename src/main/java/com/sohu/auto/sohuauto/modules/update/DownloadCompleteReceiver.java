/*
 * Reacts to the download-finished broadcast. It first checks that the finished download is the one
 * whose id was saved in shared preferences, then looks up its local file through the download
 * service. Only when that file's package name and signature set match the running app does it open
 * the system installer on the file. Broadcasts for other downloads are ignored, and a failed step
 * only writes a log entry.
 */
package com.sohu.auto.sohuauto.modules.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.utils.Debug;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadCompleteReceiver extends BroadcastReceiver {

	private static final String TAG = "DEBUG-SOHUAUTO: " + DownloadCompleteReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// A broadcast without the extra yields -1.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			installApk(context, downloadId);
		}
	}

	/**
	 * 如果是所期望要下载的ID，调出系统安装页面安装Apk
	 * 
	 * @param context
	 * @param intentDownloadId
	 */
	private void installApk(Context context, long intentDownloadId) {
		// Only the most recently saved id is compared, so completions of other downloads are
		// ignored.
		long downloadId = SharedPreferencesUtils.getDownloadApkId(context);
		if (intentDownloadId == downloadId) {
			Intent intent2Install = new Intent(Intent.ACTION_VIEW);
			// Null here covers an unsuccessful download, a missing row or an empty local URI. All
			// three are logged as a download failure.
			File downloadedApkFile = queryDownloadedApk(context);
			if (downloadedApkFile != null) {
				if (matchesInstalledPackage(context, downloadedApkFile)) {
					intent2Install.setDataAndType(Uri.fromFile(downloadedApkFile),
							"application/vnd.android.package-archive");
					// Required because a receiver's context is not an activity, and starting an
					// activity from it needs a new task.
					intent2Install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2Install);
				} else {
					Debug.e(TAG, "安装包与当前应用的包名或签名不一致");
				}
			} else {
				Debug.e(TAG, "下载失败");
			}
		}
	}

	/**
	 * 检查安装包的包名和签名是否与当前安装的应用一致
	 */
	private static boolean matchesInstalledPackage(Context context, File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an archive that cannot be parsed, carries no signatures, or declares another
		// package name.
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Signatures are compared as sets, so order is ignored: installed {A} matches archive
			// {A} but not archive {A, B}. An empty installed set never matches.
			return installedInfo.signatures != null && installedInfo.signatures.length > 0
					&& new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 根据下载任务ID，查询下载的文件
	 * 
	 * @param context
	 * @return 下载成功返回文件，下载失败返回null
	 */
	public static File queryDownloadedApk(Context context) {
		File targetApkFile = null;
		DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		long downloadId = SharedPreferencesUtils.getDownloadApkId(context);
		// -1 is treated as no recorded download.
		if (downloadId != -1) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL); // 只返回STATUS_SUCCESSFUL信息
			Cursor cur = downloader.query(query);
			if (cur != null) {
				if (cur.moveToFirst()) {
					String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					if (!TextUtils.isEmpty(uriString)) {
						targetApkFile = new File(Uri.parse(uriString).getPath());
					}
				}
				// The cursor is closed whether or not a row was found.
				cur.close();
			}
		}
		return targetApkFile;
	}
}
