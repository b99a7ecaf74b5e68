/*
 * Lazily created singleton that decides where the player's native library file comes from and
 * passes its path to DecSohuBinaryFile.dec2SBF. At init it checks, in order, an asset named rawso,
 * a caller-set directory and file, and a copy kept by DownloadSoManager. When none exists,
 * initSohuPlayer asks the LibLoadListener whether to download, and the answer comes back through
 * onComfirm. A confirmed download runs a LibDownloadRunnable on a single-thread executor; its
 * callbacks reach onProgressUpdate, onDownloadonComplete and onFailed here and are forwarded to
 * the listener. The isSoExit flag is set by each path that finds or fetches a library file.
 */
package com.valsaro.player.solib;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.sohu.player.DecSohuBinaryFile;
import com.sohu.player.SDKUpdateLib;
import com.sohu.player.SohuMediaPlayer;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.net.entity.LibVersion;
import com.valsaro.player.net.protocol.LibVersionProtocol;
import com.valsaro.player.util.LogManager;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 搜狐播放器libraries下载管理器
 * 
 * 负责下载so文件并加载
 */
public class PlayerlibManager implements DownloadLibComfirmListener {
	private static final String TAG = "PlayerlibManager";

	public static final int DOWNLOAD_SUCCESS = 100;
	public static final int DOWNLOAD_FAILED = 101;

	private static PlayerlibManager mInstance;

	private static final String SO_DEC_NAME = "libDecRes_sdk.so";

	private LibLoadListener libloadListener;
	/**
	 * Set by init to the app's data directory, always ending with a separator; downloads land in
	 * APPDATADIR + "mylib/lib/" + "rawso".
	 */
	private static String APPDATADIR;
	public static final String SO_FILE_NAME = "rawso";
	public static final String APP_LIB_DIR = "lib/";
	public static final String MYLIB_DIR = "mylib/" + APP_LIB_DIR;

	private String SO_FILE_THIRD_NAME = "";

	private LibDownloadRunnable libDownloadRunnable;

	/**
	 * One thread, so a newly submitted task starts only after the previous run has returned.
	 */
	private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

	private Context mContext;

	/**
	 * Set true by every path that finds or fetches a library file, and never set back to false
	 * here.
	 */
	private boolean isSoExit = false;

	/**
	 * Static cache of a positive answer only; a false answer is checked again on the next call.
	 */
	private static boolean isSupportSohuPlayer = false;

	private String soThirdPath = "";

	private String secPath = "";

	/**
	 * Synchronized so two threads cannot create two instances; the context and init are set before
	 * the instance is returned, so checkSo runs once, on the first call.
	 */
	public static synchronized PlayerlibManager getInstance() {
		if (mInstance == null) {
			mInstance = new PlayerlibManager();
			mInstance.mContext = AppContext.getContext();
			mInstance.init();
		}
		return mInstance;
	}

	private void init() {
		APPDATADIR = mContext.getApplicationInfo().dataDir;
		if (!APPDATADIR.endsWith(File.separator)) {
			APPDATADIR = APPDATADIR + File.separator;
		}
		// On this first call soThirdPath is still empty, so the custom-file branch of checkSo
		// cannot match yet; setMylibdir covers that case later.
		checkSo();
	}

	/**
	 * 检查so,sdk应用初始化时调用
	 */
	public void checkSo() {
		// The first match wins, and the asset case passes an empty path to dec2SBF.
		if (isSoExistAsset()) {// 先检查assets 是否存在so,
			isSoExit = true;
			LogManager.d(TAG, "DecSohuBinaryFile.dec2SBF: assets");
			DecSohuBinaryFile.dec2SBF(AppContext.getContext(), "");
		} else if (isSoExistPath(soThirdPath, SO_FILE_THIRD_NAME)) {// 查看用户自定义的so
			isSoExit = true;
			String path = soThirdPath + SO_FILE_THIRD_NAME;
			LogManager.d(TAG, "DecSohuBinaryFile.dec2SBF:" + path);
			DecSohuBinaryFile.dec2SBF(AppContext.getContext(), path);
		} else if (DownloadSoManager.getInstance().hasSo()) {// 有远程service下载ok的，且是匹配版本。
			isSoExit = true;
			String path = DownloadSoManager.getInstance().getUnZipDirPath()
					+ SO_FILE_NAME;
			LogManager.d(TAG, "已经有远程service下载OK的，且是匹配版本。 path = " + path);
			DecSohuBinaryFile.dec2SBF(AppContext.getContext(), path);
		}
	}
	
	/**
	 *  远程service已下载so时，设置lib路径
	 */
	public void checkServiceSo(String libPath) {
		// Acts only when DownloadSoManager reports a library; an empty libPath still marks the
		// library as present but leaves the lib path unset.
		if (DownloadSoManager.getInstance().hasSo()) {
			if(!TextUtils.isEmpty(libPath)) {
				LogManager.d(TAG, "checkServiceSo(), 远程service下载的zip，dec的rawso后 libtea_codecs.so的路径 libPath="
					+ libPath);
				SDKUpdateLib.setLibPrefix("lib");
				SDKUpdateLib.setLibPath(libPath);
			}
			isSoExit = true;
		}
	}

	/**
	 * 检查assets中是否存在so文件
	 */
	private boolean isSoExistAsset() {
		AssetManager am = AppContext.getContext().getAssets();
		InputStream ins = null;
		try {
			// open throws when the asset is missing, which lands in the catch and returns false;
			// the stream is closed in finally either way.
			ins = am.open("rawso");
			if (ins != null) {
				return true;
			}
		} catch (Exception e) {
			LogManager.d(TAG, "isSoExistAsset e = " + e.toString());
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					LogManager.d(TAG, "isSoExistAsset close e = " + e.toString());
				}
			}
		}
		return false;
	}

	public boolean isSoExit() {
		return isSoExit;
	}

	/**
	 * 是否支持播放，先 load so 才能知道
	 */
	public boolean isSurportSohuPlayer() {
		boolean isSupprot = false;
		if (isSupportSohuPlayer) {
			LogManager.d(TAG, "isSurportSohuPlayer() isSupportSohuPlayer = true ");
			isSupprot = isSupportSohuPlayer;
		} else {
			if (isSoExit) {
				LogManager.d(TAG, "isSurportSohuPlayer() isSoExit = true ");
				// A temporary player is constructed and released before the static check is read,
				// because support is only known after loading; a true result is then cached in the
				// static field.
				SohuMediaPlayer tempPlayer = new SohuMediaPlayer();
				isSupprot = SohuMediaPlayer.isSupportSohuPlayer();
				tempPlayer.release();
				LogManager.d(TAG,
						"isSurportSohuPlayer() isSoExit = true; isSupprot = "
								+ isSupprot);
				isSupportSohuPlayer = isSupprot;
			} else {
				LogManager.d(TAG, "isSurportSohuPlayer() isSoExit = false; isSupprot = "
						+ isSupprot);
			}
		}
		return isSupprot;
	}

	/**
	 * 设置现有的解密so的目录
	 * 
	 * @param customDir 个人客户端的内部存储目录
	 */
	public void setMyDecdir(String customDir) {
		if (!TextUtils.isEmpty(customDir)) {
			if (!customDir.endsWith(File.separator)) {
				customDir = customDir + File.separator;
			}
			// The decoder path is set only when libDecRes_sdk.so exists in the directory; an empty
			// directory is ignored.
			if (isSoExistPath(customDir, SO_DEC_NAME)) {
				SDKUpdateLib.setDecPrefix("lib");
				SDKUpdateLib.setDecSOPath(customDir);
			}
		}
	}

	/**
	 * 
	 * 设置现有的so 地址
	 * 
	 * @param path
	 *            个人客户端的内部存储目录
	 * @param soName
	 *            so名称，比如 libRawso_sdk.so
	 */
	public void setMylibdir(String path, String soName) {
		if (!TextUtils.isEmpty(path)) {
			if (!TextUtils.isEmpty(soName)) {
				if (!path.endsWith(File.separator)) {
					path = path + File.separator;
				}
				// The path and name are stored only when the file exists, which lets a later
				// checkSo take its custom-file branch.
				if (isSoExistPath(path, soName)) {
					soThirdPath = path;
					SO_FILE_THIRD_NAME = soName;
					isSoExit = true;
					LogManager.d(TAG, "SDKUpdateLib.setDecSuffix = " + "_sdk");
					SDKUpdateLib.setDecSuffix("_sdk");
					LogManager.d(TAG, "DecSohuBinaryFile.dec2SBF:"
							+ soThirdPath + SO_FILE_THIRD_NAME);
					DecSohuBinaryFile.dec2SBF(AppContext.getContext(),
							soThirdPath + SO_FILE_THIRD_NAME);
				}
			}
		}
	}

	/**
	 * 设置现有的libsec地址
	 * @param customdir	自己文件的目录
	 * @param secName	自己文件的名字
	 */	
	public void setMySecdir(String customdir, String secName){
		if (!TextUtils.isEmpty(customdir)) {
			if (!TextUtils.isEmpty(secName)) {
				if (!customdir.endsWith(File.separator)) {
					customdir = customdir + File.separator;
				}
				// Unlike the other setters, this one does not check that the file exists;
				// getSecPath returns "" until both arguments are non-empty.
				secPath = customdir + secName;
			}
		}
	}
	
	public String getSecPath() {
		return secPath;
	}
	/**
	 * 初始化 so; 已经存在so则直接返回加载结果, 否则询问是否下载
	 * 
	 * @param listener
	 *            加载结果回调
	 */
	public void initSohuPlayer(LibLoadListener listener) {
		libloadListener = listener;
		// Both branches call the listener on the caller's thread; while a download is running,
		// neither callback fires.
		if (isSoExit) {
			LogManager.d(TAG, "soes is already loaded");
			libloadListener.onLoadResult(true);
		} else {// so不存在,
			if (libDownloadRunnable == null
					|| !libDownloadRunnable.isRunning()) {
				if (libloadListener != null) {
					LogManager.d(TAG, "libloadListener.onAskForDownload(this);");
					libloadListener.onAskForDownload(PlayerlibManager.this);
				}
			}
			else{
				LogManager.d(TAG, "soes is downloading");
			}
		}
	}

	/**
	 * 判断so文件是否存在
	 */
	private boolean isSoExistPath(String path, String soName) {
		// An empty path returns false without touching the file system; a missing separator is
		// added, so "/data/x" and "libA.so" give "/data/x/libA.so".
		boolean existFlag = false;
		if (!TextUtils.isEmpty(path)) {
			if (!path.endsWith(File.separator)) {
				path = path + File.separator;
			}
			File sofile = new File(path + soName);
			if (!sofile.exists()) {
				LogManager.w(TAG, "so file not exists:" + path
						+ soName);
			} else {
				existFlag = true;
				LogManager.d(TAG, "file exist:" + path + soName);
			}
		}
		return existFlag;
	}

	/**
	 * 判断so 版本和sdk 版本是否符合
	 */
	private boolean isSoMatching() {
		LogManager.d(TAG, "Constants.SDK_VERSION_CODE=" + 9);
		LogManager.d(TAG, "Constants.SO_VERSION_CODE=" + 1);
		LogManager.d(TAG, "PreferencesUtil.getInstance(mContext).getSdkVersion()=" + PreferencesUtil.getInstance(mContext).getSdkVersion());
		LogManager.d(TAG, "PreferencesUtil.getInstance(mContext).getSoVersion()=" + PreferencesUtil.getInstance(mContext).getSoVersion());
		// Compares the stored versions against the fixed values 9 and 1, which are the ones
		// onDownloadonComplete writes.
		return (9 == PreferencesUtil.getInstance(mContext).getSdkVersion() && 1 == PreferencesUtil
				.getInstance(mContext).getSoVersion());
	}

	/**
	 * Mutable holder filled on the download thread; the listener receives only its two numbers.
	 */
	public static class DownloadProgressEntity {
		public long totalSize;
		public long downloadedSize;

		public long getTotalSize() {
			return totalSize;
		}

		public void setTotalSize(long totalSize) {
			this.totalSize = totalSize;
		}
		public long getDownloadedSize() {
			return downloadedSize;
		}
		public void setDownloadedSize(long downloadedSize) {
			this.downloadedSize = downloadedSize;
		}
	}


	public void cancelDownloadlibs() {
		if (libDownloadRunnable != null) {
			// Clearing the flag stops the read loop after its current chunk, but the listener is
			// told about the cancel at once, before the worker has stopped.
			libDownloadRunnable.setRunning(false);
		}
		if (libloadListener != null) {
			libloadListener.onDownloadCancel();
		}
	}

	public LibLoadListener getLibloadListener() {
		return libloadListener;
	}

	public void setLibloadListener(LibLoadListener libloadListener) {
		this.libloadListener = libloadListener;
	}

	void onFailed() {
		// Reached from the download task on the executor thread.
		if (libloadListener != null) {
			libloadListener.onFailed();
		}
	}

	private  void isAgreeDownload(boolean isagree) {
		// 已取消的下载用新的任务代替，旧任务的标志不会再被打开
		if (libDownloadRunnable == null || !libDownloadRunnable.isRunning()) {
			// 下载so，存放路径为 APPDATADIR + "mylib/lib/"
			libDownloadRunnable = new LibDownloadRunnable(APPDATADIR
					+ PlayerlibManager.MYLIB_DIR, this);
		}

		// Declining reports onLoadResult(false) and leaves any running download untouched;
		// agreeing while a task is already running starts nothing new.
		if (isagree == true) {
			if (!libDownloadRunnable.isRunning()) {
				libDownloadRunnable.setRunning(true);
				// 同一个线程依次执行，旧的下载退出后新的才开始写文件
				downloadExecutor.execute(libDownloadRunnable);
			}
		} else if(libloadListener != null) {
			libloadListener.onLoadResult(false);
		}
	}

	/**
	 * Called on the executor thread for every chunk, so the listener gets progress off the main
	 * thread.
	 */
	void onProgressUpdate(DownloadProgressEntity progressEntity) {
		if (libloadListener != null) {
			libloadListener.onProgressUpdate(progressEntity.downloadedSize,
					progressEntity.totalSize);
		}
	}

	/**
	 * Order matters: the flag, the suffix and dec2SBF come first, then the version values that
	 * isSoMatching checks are stored, and only then is the listener told the load succeeded.
	 */
	void onDownloadonComplete() {
		LogManager.d(TAG, "so download completed, going to unzipfile  and loadlibrary...");
		isSoExit = true;
		SDKUpdateLib.setDecSuffix("_sdk");
		DecSohuBinaryFile.dec2SBF(AppContext.getContext(), APPDATADIR
				+ MYLIB_DIR + SO_FILE_NAME);
		PreferencesUtil.getInstance(mContext).setSdkVersion(9);
		PreferencesUtil.getInstance(mContext).setSoVersion(1);
		if (libloadListener != null) {
			libloadListener.onDownloadComplete();
			libloadListener.onLoadResult(true);
		}
	}

	@Override
	public void onComfirm(boolean isagree) {
		// Answer to the onAskForDownload prompt sent from initSohuPlayer.
		isAgreeDownload(isagree);
	}

	public String getDownloadUrl() {
		String libUpdateUrl = "";
		LibVersionProtocol request = new LibVersionProtocol(
				AppContext.getContext());
		LibVersion ver = request.request();
		// A null version answer leaves the URL as "", which the download task treats as failure.
		if (ver != null) {
			libUpdateUrl = ver.getUpdateUrl();
		}

		LogManager.d(TAG, "libUpdateUrl = " + libUpdateUrl);

		return libUpdateUrl;
	}
}
