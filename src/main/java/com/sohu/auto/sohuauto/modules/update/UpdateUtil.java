/*
 * Drives the app update flow. checkUpdate asks the update service about the newest release,
 * passing the channel read from manifest meta-data. showUpdateTips then compares that release's
 * version code with the installed one and shows either an UpdateView dialog or an up-to-date
 * toast. downloadApk enqueues the apk with the system download service and saves the returned id,
 * which DownloadCompleteReceiver later matches before installing.
 */
package com.sohu.auto.sohuauto.modules.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.sohuauto.net.service.UpdateService;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.TransformUtils;

public class UpdateUtil {

	/**
	 * 下载文件。
	 * 
	 * @param context
	 * @param url
	 *            下载地址。
	 * @param name
	 *            文件名。
	 */
	public static void downloadApk(Context context, String url, String name) {
		// A null or empty url returns without enqueueing anything or touching the saved id.
		if (url == null || url.isEmpty()) {
			return;
		}
		DownloadManager.Request request;
		// The url is trimmed first. A value the request rejects, such as a blank string or a
		// non-HTTP scheme, ends the call silently.
		try {
			url = url.trim();
			request = new DownloadManager.Request(Uri.parse(url));
		} catch (Exception e) {
			return;
		}
		request.setTitle("搜狐汽车");
		request.setDescription("新版本更新");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		// 将下载任务加入下载队列，否则不会进行下载
		DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(
				Context.DOWNLOAD_SERVICE);
		// Each enqueue overwrites the saved id, so only the latest download is installed when it
		// completes.
		SharedPreferencesUtils.saveDownloadApkId(context, dm.enqueue(request));
	}

	/**
	 * 获取MetaData配置值
	 * 
	 * @param ctx
	 * @param metaKey
	 * @return
	 */
	public static String getAppMetaData(Context ctx, String metaKey) {
		// Returns null for a null context, an empty key, a missing meta-data bundle or an unknown
		// package.
		if (ctx == null || TextUtils.isEmpty(metaKey)) {
			return null;
		}
		String metaData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (null != packageManager) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
						PackageManager.GET_META_DATA);
				if (null != applicationInfo) {
					if (null != applicationInfo.metaData) {
						metaData = applicationInfo.metaData.getString(metaKey);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaData;
	}

	public static void checkUpdate(final BaseActivity activity, final boolean showToast) {
		new UpdateService().getUpdateApi()
				.checkUpdate("sohuauto", UpdateUtil.getAppMetaData(activity, "UMENG_CHANNEL"), "android")
				.compose(TransformUtils.<UpdateService.UpdateInfo> defaultNetConfig(activity))
				.subscribe(new ResponseSubscriber<UpdateService.UpdateInfo>() {

					@Override
					public void onSuccess(UpdateService.UpdateInfo updateInfo) {
						showUpdateTips(updateInfo, activity, showToast);
					}

					// Network failures are ignored, so no toast appears even when showToast is
					// true.
					@Override
					public void onFailure(Throwable e) {

					}
				});

	}

	private static void showUpdateTips(UpdateService.UpdateInfo updateInfo, final BaseActivity activity, final boolean showToast) {
		try {

			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

			// version_code is null-checked before the numeric comparison. With 40 installed, a
			// server code of 41 and a non-empty release note open the dialog. A server code of 40
			// only shows the toast, and only when showToast is set.
			if (updateInfo.version_code != null && updateInfo.version_code > info.versionCode && updateInfo.release_note != null
					&& !"".equals(updateInfo.release_note)) {
				UpdateView.createUpdateView(activity, R.style.CustomDialog, updateInfo.release_note, updateInfo.url, updateInfo.version).show();
			} else if (showToast) {
				ToastUtils.showToast(activity, "当前已是最新版本");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
