/*
 * Downloads one library file over HTTP into a local directory on a worker thread and reports
 * progress, completion or failure to the PlayerlibManager it was built with. The manager sets the
 * running flag before submitting the task and clears it to cancel. run asks the manager for the
 * URL, deletes any old file and streams the response body to disk in chunks, making up to three
 * attempts. It ends on at most one of onDownloadComplete or onFailed, and both clear the flag; a
 * cancelled task returns without either.
 */
package com.valsaro.player.solib;

import android.text.TextUtils;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class LibDownloadRunnable implements Runnable {

	private static final String TAG = "LibDownloadRunnable";
	/**
	 * Volatile because the manager writes it from its own thread while the download loop reads it
	 * on the executor thread; setting it false stops the loop after the current chunk.
	 */
	private volatile boolean isRunning = false;
	/** 下载链接地址 */
	public String downloadUrl;
	/** 下载到本地后保存的所在目录 */
	public String downloadDir;

	/**
	 * 100 KiB read buffer; each read that returns data triggers one write, one flush and one
	 * progress callback.
	 */
	public static final int CACHE_SIZE = 100 * 1024;
	/**
	 * Total number of attempts, not extra retries: i runs over 0, 1 and 2.
	 */
	public static final int RECONNECTTIMES = 3;

	public static final int CONNECT_TIME_OUT = 30000;
	public static final int READ_TIME_OUT = 30000;

	public long downloadedSize;

	public PlayerlibManager.DownloadProgressEntity progressEntity;

	public PlayerlibManager libMgr;

	public LibDownloadRunnable(String download_dir,
			PlayerlibManager libMgr) {
		this.downloadDir = download_dir;
		this.libMgr=libMgr;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	@Override
	public void run() {
		// A task whose flag was never set, or was cleared before the executor reached it, exits
		// with no callback.
		if (!isRunning) {
			return;
		}
		String uri = PlayerlibManager.getInstance().getDownloadUrl();

		LogManager.d(TAG, "start download libs' uri:" + uri);
		// An empty URL fails at once without any connection attempt.
		if (TextUtils.isEmpty(uri)) {
			onFailed();
			return;
		}

		downloadUrl = uri;
		InputStream inStream = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;

		for (int i = 0; i < RECONNECTTIMES; i++) {
			LogManager.d(TAG, " download times i=" + i);
			try {
				URL url = new URL(downloadUrl);
				if (!new File(downloadDir).exists()) {
					new File(downloadDir).mkdirs();
				}
				File saveFile = new File(downloadDir,
						PlayerlibManager.SO_FILE_NAME);
				// 每次开始下载时删除旧的文件，然后重新下载
				if (saveFile != null && saveFile.exists()) {
					saveFile.delete();
				}

				setDownloadedSize(0);
				progressEntity = new PlayerlibManager.DownloadProgressEntity();

				long total_size = 0;
				// The file was deleted just above, so the length is normally 0 and the Range
				// header becomes "bytes=0-", asking for the whole body.
				long fileLength = saveFile != null ? saveFile.length() : 0;

				Proxy proxy = null;
				// A proxy is used only off Wi-Fi when a WAP host name is available, always on port
				// 80.
				boolean isNeedProxy = isNeedProxy();
				if (isNeedProxy) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
							NetworkUtil.getHostbyWAP(AppContext.getContext()),
							80));
				}
				if (proxy != null && isNeedProxy) {
					conn = (HttpURLConnection) url.openConnection(proxy);
				} else {
					conn = (HttpURLConnection) url.openConnection();
				}
				conn.setRequestMethod("GET");
				String range = "bytes=" + fileLength + "-";
				conn.setRequestProperty("Connection", "Keep-Alive");

				conn.setRequestProperty("RANGE", range);
				conn.setConnectTimeout(CONNECT_TIME_OUT);
				conn.setReadTimeout(READ_TIME_OUT);
				conn.setUseCaches(false);
				// 设置不用Gzip 编码
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				// Any status of 300 or above counts as a failed attempt; only the third one
				// reports failure, and earlier ones go straight to the next pass.
				if (conn.getResponseCode() >= 300) {
					if ((i + 1) == RECONNECTTIMES) {
						onFailed();
						return;
					}
					continue;
				}
				// getContentLength returns -1 when the server sends no length.
				total_size = conn.getContentLength();
				progressEntity.setTotalSize( total_size);
				if (total_size <= 0) {
					LogManager.e("xxl", " http请求连接内容长度小于等于0");
					if ((i + 1) == RECONNECTTIMES) {
						onFailed();
						return;
					}
				}
				inStream = conn.getInputStream();
				// Opened in append mode; with the delete above, writing starts from an empty file.
				fos = new FileOutputStream(saveFile, true);

				byte[] buffer = new byte[CACHE_SIZE];
				int offset = 0;
				// Stops at end of stream or on cancel; a cancel leaves the partial file on disk
				// and reports nothing.
				while ((offset = inStream.read(buffer, 0, CACHE_SIZE)) != -1
						&& isRunning) {
					fos.write(buffer, 0, offset);
					fos.flush();
					setDownloadedSize(getDownloadedSize() + offset);
					progressEntity.setDownloadedSize(getDownloadedSize());
					refreshUI(progressEntity);
				}

				if (isRunning) {
					onDownloadComplete();
				}
				// Returns after the first attempt that reached the body, so later passes run only
				// after an error status or an exception.
				return;

			} catch (Exception e) {
				LogManager.e("xxl", " download error exception !");
				e.printStackTrace();
				if ((i + 1) == RECONNECTTIMES) {
					onFailed();
					return;
				}
			} finally {
				// Runs on every pass, including the continue after an error status, so each
				// attempt releases its streams and connection.
				try {
					if (inStream != null) {
						inStream.close();
					}
					if (fos != null) {
						fos.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * True only when the device is not on Wi-Fi and the WAP host lookup is non-empty.
	 */
	public static boolean isNeedProxy() {
		return !NetworkUtil.isWifi(AppContext.getContext())
				&& !TextUtils.isEmpty(NetworkUtil
						.getHostbyWAP(AppContext.getContext()));
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void refreshUI(PlayerlibManager.DownloadProgressEntity progress) {
		libMgr.onProgressUpdate(progress);
	}

	public void onDownloadComplete() {
		// Cleared before the manager is called, so a new download can be started from inside the
		// callback.
		isRunning = false;
		libMgr.onDownloadonComplete();
	}

	public void onFailed() {
		// Cleared first for the same reason as in onDownloadComplete.
		isRunning = false;
		libMgr.onFailed();
	}

}
