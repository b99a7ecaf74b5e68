/*
 * Singleton that locates the native player libraries under the app's files directory, checks that
 * they exist and match stored version numbers, and otherwise binds to DownloadSoService to fetch
 * them. startDownloadSo registers a listener, then either reports completion at once or starts a
 * binding. The ServiceConnection hands the service a remote listener whose callbacks arrive on
 * binder threads and are reposted to mHandler, so DownloadSoListener callbacks run on mHandler's
 * thread. On completion or failure the handler unbinds, clears mIntent and mService, then notifies
 * and clears every listener. mIntent doubles as the marker that a binding is pending or active,
 * shared by binder, unBinder and startDownloadSo.
 */
package com.valsaro.player.solib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.util.LogManager;

import java.io.File;
import java.util.ArrayList;

/**
 * so文件下载工具类
 */
public class DownloadSoManager {
	private static final String TAG = "DownloadSoManager";
	/**
	 * Created lazily by getInstance(); the private constructor leaves it as the only instance.
	 */
	private static DownloadSoManager mInstance;
	/**
	 * Set once by init() to the files directory with a trailing separator, so the relative
	 * directory constants can be appended directly, e.g. "<files>/" + "downloadlib/" gives the zip
	 * directory; empty until the first getInstance() call.
	 */
	private static String dataDir = "";
	private Context mContext;
	private Intent mIntent;
	/**
	 * Listeners waiting on the current request; duplicates are skipped on add, and the list is
	 * emptied after each completion or failure so each listener hears one outcome.
	 */
	private ArrayList<DownloadSoListener> listeners = new ArrayList<DownloadSoListener>();

	// zip包存放的目录，相对路径
	private static final String ZIP_DIR = "downloadlib/";
	// zip包的文件名称
	private static final String ZIP_NAME = "sohu_player_so.zip";

	// 解压缩的目录，相对路径
	private static final String UNZIP_DIR = "unziplib/";
	// 加密的so文件
	public static final String UNZIP_SOHU_RAWSO_NAME = "rawso";
	private static final String UNZIP_VR_DIR = "vr/";
	public static final String UNZIP_VR_SO_IJKPLAYER = "libijkplayer.so";// so文件名称
	public static final String UNZIP_VR_SO_IJKSDL = "libijksdl.so";// so文件名称
	public static final String UNZIP_VR_SO_IJKFFMPEG = "libijkffmpeg.so";// so文件名称

	/**
	 * Callbacks are delivered from mHandler, or directly from startDownloadSo when the libraries
	 * are already present.
	 */
	public interface DownloadSoListener {
		public void onDownloadStart();

		public void onDownloadProgress(int current, int total);

		public void onDownloadCompleted();

		/** 通过Service下载so失败时会回调这个方法 **/
		public void onDownloadFailed();
	}

	/** 以下不要直接调用, 使用getInstance()方法获取单例对象 **/
	private DownloadSoManager() {
	}

	/**
	 * mContext is assigned before init() because init() reads it to resolve dataDir.
	 */
	public static synchronized DownloadSoManager getInstance() {
		if (null == mInstance) {
			mInstance = new DownloadSoManager();
			mInstance.mContext = AppContext.getContext();
			mInstance.init();
		}
		return mInstance;
	}

	private void init() {
		dataDir = mContext.getFilesDir().getAbsolutePath();
		if(!dataDir.endsWith(File.separator)) {
			dataDir += File.separator;
		}

		LogManager.d(TAG, "dataDir = " + dataDir);
	}
	
	/**
	 * 检测so文件是否存在
	 *
	 * @return boolean.
	 */
	public boolean hasSo() {
		boolean result = false;
		// Existence is checked first; the stored versions are only consulted when all files are on
		// disk.
		if (!isSoFilesExist()) {
			LogManager.w(TAG, " so file is not exists");
		} else if (isSoMatching()) {
			LogManager.d(TAG, " so file is matching");
			result = true;
		} else {
			LogManager.w(TAG, " so file is not matching");
		}
		return result;
	}

	/**
	 * 检测so相关文件是否存在，注意判断的时候不一定是解压后的so文件，如果是加密处理的，则判断rawso
	 * 
	 * @return true:全部so文件都在;false:不存在
	 */
	private boolean isSoFilesExist() {
		boolean isExist = false;
		// The encrypted rawso is checked rather than a decrypted library, together with the three
		// libraries in the vr subdirectory; all four must exist.
		File rawsoFile = new File(dataDir + UNZIP_DIR, UNZIP_SOHU_RAWSO_NAME);
		File ijkffmpegFile;

		ijkffmpegFile = new File(dataDir + UNZIP_DIR + UNZIP_VR_DIR, UNZIP_VR_SO_IJKFFMPEG);
		File ijkplayerFile = new File(dataDir + UNZIP_DIR + UNZIP_VR_DIR, UNZIP_VR_SO_IJKPLAYER);
		File ijksdlFile = new File(dataDir + UNZIP_DIR + UNZIP_VR_DIR, UNZIP_VR_SO_IJKSDL);

		if (rawsoFile.exists() && ijkffmpegFile.exists() && ijkplayerFile.exists() && ijksdlFile.exists()) {
			isExist = true;
			LogManager.d(TAG, "so files is exists!!!");
		} else {
			isExist = false;
			LogManager.w(TAG, "so files is not exists");
		}
		return isExist;
	}

	/**
	 * 判断本地存放的so是否是最新的
	 * 
	 * @return boolean : true:匹配;false:不匹配
	 */
	private boolean isSoMatching() {
		LogManager.d(TAG, "isSoMatching(), Constants.SERVICE_DOWNLOAD_JAR_VERSION = " + 101);
		LogManager.d(TAG, "isSoMatching(), Constants.SERVICE_DOWNLOAD_SO_VERSION = " + 1);
		LogManager.d(TAG, "isSoMatching(), sp--service--jar--version = " + PreferencesUtil.getInstance(mContext).getServiceJarVersion());
		LogManager.d(TAG, "isSoMatching(), sp--service--so--version = " + PreferencesUtil.getInstance(mContext).getServiceSoVersion());

		// Both stored values must equal the constants written by mHandler on completion, so any
		// other stored value, including one never written, makes hasSo() return false.
		return 101 == PreferencesUtil.getInstance(mContext).getServiceJarVersion() 
				&& 1 == PreferencesUtil.getInstance(mContext).getServiceSoVersion();
	}

	/**
	 * 获取压缩包的存放目录<br/>
	 * 注意：本方法只是预设目录，下载数据是在服务中完成
	 * 
	 * @return 压缩包的全路径，以/结尾
	 */
	public String getZipDirPath() {
		return dataDir + ZIP_DIR;
	}

	public String getZipFileName() {
		return ZIP_NAME;
	}

	/**
	 * 获取解压缩目录的路径
	 *
	 * @return 解压缩目录全路径
	 */
	public String getUnZipDirPath() {
		return dataDir + UNZIP_DIR;
	}

	public String getUnZipVrDirPath() {
		return dataDir + UNZIP_DIR + UNZIP_VR_DIR;
	}

	public void startDownloadSo(DownloadSoListener listener) {

		// A null listener is allowed and simply not registered.
		if (null != listener && !listeners.contains(listener)) {
			listeners.add(listener);
		}

		// When PlayerlibManager reports the libraries present, listeners are completed and cleared
		// without any binding.
		if (PlayerlibManager.getInstance().isSoExit()) {
			LogManager.w(TAG, "startDownloadSo(), so 存在");
			notifyCompleted();

		} else {
			// mService stays null until onServiceConnected runs, so this branch also covers a
			// binding that has started but not yet connected.
			if (null == mService) {
				// binder() reports true only when it starts a new binding. If a binding is still
				// pending, no new binding is started and the listener waits for that one.
				boolean success = null != mIntent || binder();
				// unBinder() clears mIntent, so a later call can attempt a fresh binding.
				if (!success) {
					LogManager.w(TAG, "startDownloadSo(), 连接失败-- success = " + success);
					unBinder();
					notifyFailed();
				}

			} else {
				try {
					// When already connected nothing is restarted; the listener added above is
					// notified by mHandler with the running download's outcome.
					if (mService.isDownloading()) {
						LogManager.w(TAG, "startDownloadSo(), 远程service正在下载ing,无需操作");
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static final int IServiceListener_MSG_START = 0;
	private static final int IServiceListener_MSG_PROGRESS = 1;
	private static final int IServiceListener_MSG_COMPLETED = 2;
	private static final int IServiceListener_MSG_FAILED = 3;

	/**
	 * Assigned in onServiceConnected and cleared only by unBinder().
	 */
	private IService mService;
	private ServiceConnection conn = new ServiceConnection() {
		// service 断开的时候
		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogManager.i(TAG, "onServiceDisconnected(), service取消绑定");
			// A lost connection is handled exactly like a download failure: unbind and notify
			// onDownloadFailed.
			Message msg = mHandler.obtainMessage();
			msg.what = IServiceListener_MSG_FAILED;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogManager.i(TAG, "onServiceDisconnected(), 与service开始绑定");

			LogManager.d(TAG, "thread 111-- "+Thread.currentThread().getName());
			mService = IService.Stub.asInterface(service);
			if (mService != null) {
				try {
					// The service adds this stub to its own listener list; every callback is
					// turned into a Message so listener code never runs on a binder thread.
					mService.startDownload(new IServiceListener.Stub() {

						@Override
						public void onDownloadStart() throws RemoteException {
							Message msg = mHandler.obtainMessage();
							msg.what = IServiceListener_MSG_START;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onDownloadProgress(int current, int total) throws RemoteException {
							Message msg = mHandler.obtainMessage();
							msg.what = IServiceListener_MSG_PROGRESS;
							// Progress travels in arg1/arg2, e.g. 300 of 1200 bytes becomes
							// arg1=300, arg2=1200.
							msg.arg1 = current;
							msg.arg2 = total;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onDownloadCompleted(String so_path) throws RemoteException {
							Message msg = mHandler.obtainMessage();
							msg.what = IServiceListener_MSG_COMPLETED;
							msg.obj = so_path;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onDownloadFailed() throws RemoteException {
							Message msg = mHandler.obtainMessage();
							msg.what = IServiceListener_MSG_FAILED;
							mHandler.sendMessage(msg);
						}
					});
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The no-argument Handler uses the Looper of the thread that first calls getInstance(), which
	 * is where all DownloadSoListener callbacks run.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case IServiceListener_MSG_START:
				notifyStart();
				break;
			case IServiceListener_MSG_PROGRESS:
				int current = msg.arg1;
				int total = msg.arg2;
				notifyProgress(current, total);
				break;
			case IServiceListener_MSG_COMPLETED:
	
				// 记录当前下载的jar与so版本
				PreferencesUtil.getInstance(mContext).setServiceJarVersion(101);
				PreferencesUtil.getInstance(mContext).setServiceSoVersion(1);
	
				// Unbinding first resets mIntent and mService so a new startDownloadSo call starts
				// a fresh binding.
				unBinder();
				
				String so_path = (String) msg.obj;
				PlayerlibManager.getInstance().checkServiceSo(so_path);
	
				notifyCompleted();
				break;
			case IServiceListener_MSG_FAILED:
				unBinder();
				notifyFailed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only when a new bindService call succeeds; with mIntent already set it returns
	 * false without binding.
	 */
	private boolean binder() {
		boolean success = false;
		LogManager.d(TAG,"binder()");
		if (null == mIntent) {
			mIntent = new Intent(mContext, DownloadSoService.class);
			if (null != mIntent) {
				// BIND_AUTO_CREATE starts the service if it is not running.
				success = mContext.bindService(mIntent, conn, Context.BIND_AUTO_CREATE);
			}
		}
		return success;
	}

	private void unBinder() {
		LogManager.d(TAG,"unBinder()");
		// mIntent is non-null only while a binding exists, so repeated calls do not unbind twice.
		if (null != mIntent) {
			LogManager.d(TAG,"unBinder()111");
			mContext.unbindService(conn);
			mIntent = null;
			mService = null;
		}
	}

	private void notifyStart() {
		for (DownloadSoListener downloadSoListener : listeners) {
			downloadSoListener.onDownloadStart();
		}
	}

	private void notifyProgress(int current, int total) {
		for (DownloadSoListener downloadSoListener : listeners) {
			downloadSoListener.onDownloadProgress(current, total);
		}
	}

	private void notifyCompleted() {
		for (DownloadSoListener downloadSoListener : listeners) {
			downloadSoListener.onDownloadCompleted();
		}
		listeners.clear();
	}

	private void notifyFailed() {
		for (DownloadSoManager.DownloadSoListener downloadSoListener : listeners) {
			downloadSoListener.onDownloadFailed();
		}
		listeners.clear();
	}
}
