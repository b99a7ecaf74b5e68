/*
 * Fetches a native-library zip, whose URL comes from a service request, and extracts it into local
 * directories, reporting progress to an optional Handler. downloadRawso is the entry point:
 * holding the instance lock, it sets the downloading flag, posts a start message, then runs
 * startDownloadRawso. That method retries itself recursively with a decreasing counter whenever a
 * step fails before the body is fully read. After a complete download, unZip clears previously
 * extracted libraries and writes each zip entry under the unzip directory. Both steps take their
 * zip and unzip paths from DownloadSoManager.
 */
package com.valsaro.player.solib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.ServiceLib;
import com.valsaro.player.net.protocol.ServiceLibProtocol;
import com.valsaro.player.util.FileUtil;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadSoTask {
	
	/** 打印调试信息的TAG */
	private static final String TAG = "DownloadSoTask";
	
	/** 静态对象实例 */
	private static DownloadSoTask mInstance;
	
	/** 连接超时的时间. */
	public static final int CONNECT_TIME_OUT = 30*1000;
	
	/** 读取数据超时的时间. */
	public static final int READ_TIME_OUT = 30*1000;
	
	/** 每次读取的数据大小 */
	public static final int CACHE_SIZE = 4096;
	
	/**
	 * True only while downloadRawso runs; it is set and cleared inside the instance lock and read
	 * by isDownloading without it.
	 */
	private boolean mIsDownloading;
	
	/**
	 * Application context taken once at construction, used for the service request and the network
	 * checks.
	 */
	private Context mContext;
	
	/**
	 * Lazily creates the single shared instance; the method is synchronized, so concurrent first
	 * calls still create only one object.
	 */
	public static synchronized DownloadSoTask getInstance() {
		if (mInstance == null) {
			mInstance = new DownloadSoTask();
		}
		return mInstance;
	}
	
	private DownloadSoTask() {
		mIsDownloading = false;
		mContext = AppContext.getContext();
	}
	
	public boolean isDownloading() {
		LogManager.d(TAG, "isDownloading(), mIsDownloading = " + mIsDownloading);
		return mIsDownloading;
	}
	
	/**
	 * Blocks the caller until download and extraction end; holding the lock makes a second caller
	 * wait rather than write the same zip file in parallel.
	 */
	public void downloadRawso(Handler handler) {
		synchronized (this) {
			mIsDownloading = true;
			if (handler != null) {
				// download started
				handler.sendEmptyMessage(DownloadSoService.MSG_SO_DOWNLOAD_START);
			}
			// Five allows at most five attempts; a call that reaches a count of 0 only posts the
			// failure message.
			startDownloadRawso(handler, 5);
			mIsDownloading = false;
		}
	}

	/**
	 * Each failed step calls itself with retryCount - 1 and returns, so attempts nest on the
	 * stack, and an outer attempt's finally closes its own streams only after the inner attempts
	 * return.
	 */
	private void startDownloadRawso(Handler handler, int retryCount) {
		LogManager.d(TAG, "startDownloadRawso(), retryCount = " + retryCount);
		if (retryCount < 1) {
			if (handler != null) {
				// download failed
				handler.sendEmptyMessage(DownloadSoService.MSG_SO_DOWNLOAD_FAILED);
			}
			return;
		}
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream fileWriter = null;
		try {
			String downloadZipDirPath = DownloadSoManager.getInstance()
			                                             .getZipDirPath();
			String downloadZipFileName = DownloadSoManager.getInstance()
			                                              .getZipFileName();
			LogManager.d(TAG, "startDownloadRawso(), downloadZipDirPath = " + downloadZipDirPath);
			LogManager.d(TAG, "startDownloadRawso(), downloadZipFileName = " + downloadZipFileName);
			File zipDir = new File(downloadZipDirPath);
			if (!zipDir.exists()) {
				LogManager.d(TAG, "startDownloadRawso(), zipDir = " + zipDir.getAbsolutePath());
				zipDir.mkdir();
			}
			
			File zipFile = new File(downloadZipDirPath,
					downloadZipFileName);
			// The old zip must be removed because the output stream below opens in append mode;
			// without this, a retry would append onto a partial earlier file.
			if (zipFile != null && zipFile.exists()) {
				LogManager.d(TAG, "startDownloadRawso(), zipFile = " + zipFile.getAbsolutePath());
				zipFile.delete();
			}
			
			ServiceLibProtocol protocol = new ServiceLibProtocol(mContext);
			ServiceLib serviceLib = protocol.request();
			// A missing response or an empty URL counts as a failed attempt.
			if (serviceLib == null || TextUtils.isEmpty(serviceLib.getUpdateUrl())) {
				startDownloadRawso(handler, retryCount -1);
				LogManager.e(TAG, "startDownloadRawso(), serviceLib is null");
				return;
			}
			String downloadUrl = serviceLib.getUpdateUrl();
			LogManager.d(TAG, "startDownloadRawso(), downloadUrl = " + downloadUrl);
			
			URL url = new URL(downloadUrl);
			
			boolean needProxy = false;
			Proxy proxy = null;
			// A proxy is used only when not on Wi-Fi and a WAP host is known; it is an HTTP proxy
			// at that host on port 80.
			needProxy = isNeedProxy();
			if (isNeedProxy()) {
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						NetworkUtil.getHostbyWAP(mContext), 80));
			}
			
			if (proxy != null && needProxy) {
				LogManager.e(TAG, "startDownloadRawso(), need proxy");
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				LogManager.e(TAG, "startDownloadRawso(), no need proxy");
				conn = (HttpURLConnection) url.openConnection();
			}
			
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");	
			conn.setConnectTimeout(CONNECT_TIME_OUT);
			conn.setReadTimeout(READ_TIME_OUT);
			conn.setUseCaches(false);
			// Asking for the identity encoding keeps the body uncompressed, so the content length
			// and the bytes counted below describe the same raw zip size.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			
			int responseCode = conn.getResponseCode();
			LogManager.i(TAG, "startDownloadRawso(), responseCode = " + responseCode);
			// Any status of 300 or above, redirects included, counts as a failure and triggers a
			// retry.
			if (responseCode >= 300) {
				startDownloadRawso(handler, retryCount - 1);
				return;
			}
			
			int contentLength = conn.getContentLength();
			// An unknown length (-1) or an empty body retries, since progress reporting needs a
			// positive total.
			if (contentLength <= 0) {
				startDownloadRawso(handler, retryCount - 1);
				return;
			}
			inputStream = conn.getInputStream();
			fileWriter = new FileOutputStream(zipFile, true);
			
			byte[] buffer = new byte[CACHE_SIZE];
			int offset = 0;
			int downloadLength = 0;
			// Each chunk is reported cumulatively; for a 10000-byte body read in full chunks, arg1
			// goes 4096, 8192, 10000, with arg2 fixed at 10000.
			while ((offset = inputStream.read(buffer, 0, CACHE_SIZE)) != -1) {
				fileWriter.write(buffer, 0, offset);
				fileWriter.flush();
				downloadLength = downloadLength + offset;
				if (null != handler) {
					Message msg = handler.obtainMessage();
					// download progress
					msg.what = DownloadSoService.MSG_SO_DOWNLOAD_PROGRESS;
					msg.arg1 = downloadLength;
					msg.arg2 = contentLength;
					handler.sendMessage(msg);
				}
			}
			
			// Extraction runs only after the stream ends; if it fails, the failure message is
			// posted directly and the download is not retried.
			boolean unZipSuccess = unZip();
			LogManager.i(TAG, "startDownloadRawso(), unZipSuccess = " + unZipSuccess);
			if (unZipSuccess) {
				if (handler != null) {
					// download finished
					handler.sendEmptyMessage(DownloadSoService.MSG_SO_DOWNLOAD_COMPLETED);
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(DownloadSoService.MSG_SO_DOWNLOAD_FAILED);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the request, the connection or the file writes leads to the next
			// attempt with one fewer try.
			startDownloadRawso(handler, retryCount - 1);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileWriter != null) {
					fileWriter.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * return true if is need proxy to download.
	 * @return isNeedProxy
	 */
	private boolean isNeedProxy() {
		return (!NetworkUtil.isWifi(mContext))
				&& !TextUtils.isEmpty(NetworkUtil.getHostbyWAP(mContext));
	}
	
	/**
	 * return true if target lies inside dir.
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		// Canonical paths resolve ".." and symlinks, and the appended separator stops a sibling
		// such as "/a/so2/x" from matching dir "/a/so"; an entry "../x" under "/a/so" resolves to
		// "/a/x" and is rejected.
		String dirPath = dir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(dirPath);
	}
	
	/**
	 * Returns true only when the zip exists and every entry is read without an IOException;
	 * skipped entries do not make it false.
	 */
	private boolean unZip() {
		boolean isSuccess = false;
		File rawsoFile = new File(DownloadSoManager.getInstance().getUnZipDirPath(), "rawso");
		File ijkffmpegFile = new File(DownloadSoManager.getInstance().getUnZipVrDirPath(), "libijkffmpeg.so");
		File ijkplayerFile = new File(DownloadSoManager.getInstance().getUnZipVrDirPath(), "libijkplayer.so");
		File ijksdlFile = new File(DownloadSoManager.getInstance().getUnZipVrDirPath(), "libijksdl.so");
		// If any of the four libraries from an earlier extraction exists, the whole unzip
		// directory is deleted before fresh files are written.
		if (rawsoFile.exists() || ijkffmpegFile.exists() || ijkplayerFile.exists() || ijksdlFile.exists()) {
			LogManager.w(TAG, "unZip(), downloaded new zip, delete old so file"
					        + " dir at : " + DownloadSoManager.getInstance().getUnZipDirPath());
			FileUtil.deleteFile(new File(DownloadSoManager.getInstance().getUnZipDirPath()));
		}
		String zipDirPath = DownloadSoManager.getInstance().getZipDirPath();
		String zipFileName = DownloadSoManager.getInstance().getZipFileName();
        LogManager.d(TAG, "unZip(), zipDirPath:" + zipDirPath);
		LogManager.d(TAG, "unZip(), zipFileName:" + zipFileName);
		
		File zipFile = new File(zipDirPath, zipFileName);
		// Without a zip there is nothing to extract, so this reports failure.
		if (!zipFile.exists()) {
			return isSuccess;
		}
		LogManager.v(TAG, "unZip(), zipFile exists!, start unZip file");
		
		String zipFilePath = zipFile.getAbsolutePath();
		ZipInputStream zipInputStream = null;
		try {
			zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String fileName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entry names end with a separator, so "lib/" becomes "lib" before
					// it is appended to the unzip path.
					fileName = fileName.substring(0, fileName.length() - 1);
					String dirPath = DownloadSoManager.getInstance().getUnZipDirPath() 
							         + fileName;
					new File(dirPath).mkdirs();
					LogManager.v(TAG, "unZip(), zipEntry is a dir, dir path = " + dirPath);
				} else {
					File unZipDir = new File(DownloadSoManager.getInstance().getUnZipDirPath());
					if (unZipDir != null && !unZipDir.exists()) {
						unZipDir.mkdir();
					}
					File file = new File(unZipDir, fileName);
					// skip entries whose name points outside the unzip dir
					if (!isInsideDir(unZipDir, file)) {
						LogManager.e(TAG, "unZip(), skip zipEntry outside unzip dir: " + fileName);
						continue;
					}
					// Parent directories are created so that nested names such as "a/b.so" can be
					// written.
					file.getParentFile().mkdirs();
					file.createNewFile();
					// After getNextEntry, read returns -1 at the end of the current entry, so this
					// loop copies only this entry's bytes.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						int len = -1;
						byte[] buffer = new byte[1024];
						while ((len = zipInputStream.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
							fos.flush();
						}
					} finally {
						// Closing in finally releases the file even when a write fails; the
						// exception still reaches the outer catch and leaves isSuccess false.
						fos.close();
					}
					LogManager.v(TAG, "unZip(), zipEntry is a file, file path = " + file.getAbsolutePath());
				}
			}
			isSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogManager.e(TAG, "unZip(), FileNotFoundException", e);
		} catch (IOException e) {
			e.printStackTrace();
			LogManager.e(TAG, "unZip(), IOException", e);
		} finally {
			if (zipInputStream != null) {
				try {
					zipInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					LogManager.e(TAG, "unZip(), IOException", e);
				}
			}
		}
		return isSuccess;
	}
}
