/*
 * Bound service that downloads the packed library archive on a background executor and relays
 * progress to remote listeners registered through its IService binder. startDownload adds the
 * caller's listener and queues at most one task, guarded by the task's downloading flag and
 * mStartPending, which the task clears when it ends. The task reports through mHandler; on
 * completion the handler checks that the rawso file exists, decodes it with dec2SBF and passes the
 * resulting path to every listener, while any failure reaches each listener's onDownloadFailed.
 * onDestroy clears the listeners and then kills the hosting process.
 */
package com.valsaro.player.solib;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.sohu.player.DecSohuBinaryFile;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadSoService extends Service {
    private static final String TAG = "DownloadSoService";
    /**
     * Binder threads add listeners while mHandler iterates; a copy-on-write list lets both happen
     * without a ConcurrentModificationException.
     */
    private List<IServiceListener> mListeners = new CopyOnWriteArrayList<IServiceListener>();

    /**
     * Set while a download task has been queued or is running, so that concurrent startDownload
     * calls on binder threads queue only one task.
     */
    private final AtomicBoolean mStartPending = new AtomicBoolean(false);

    public static final int MSG_SO_DOWNLOAD_START = 1;
    public static final int MSG_SO_DOWNLOAD_PROGRESS = 2;
    public static final int MSG_SO_DOWNLOAD_COMPLETED = 3;
    public static final int MSG_SO_DOWNLOAD_FAILED = 4;

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder, so all share mListeners and one download.
        return mBinder;
    }

    /**
     * 重写这个方法是为了查看service什么时候取消绑定
     */
    @Override
    public void unbindService(ServiceConnection conn) {
    	LogManager.d(TAG, "unbindService---");
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
	LogManager.d(TAG, "onDestroy---");
    	if (mListeners != null) {
    	    mListeners.clear();
    	}

    	super.onDestroy();
	// killProcess ends the process hosting this service, so nothing in it runs after onDestroy.
	LogManager.d(TAG, "onDestroy---111");
    	// 结束下载so所在的进程
	    android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs downloadRawso on an executor thread; the task reports back by posting to mHandler.
     */
    private void start() {
        // 下载so相关的资源
    	Runnable runnable = new Runnable() {

    	    @Override
    	    public void run() {
        		try {
        		    DownloadSoTask.getInstance().downloadRawso(mHandler);
        		} finally {
        		    // Reset in finally so that even a task that throws lets a later startDownload
        		    // queue a new one.
        		    mStartPending.set(false);
        		}
    	    }
    	};

    	TaskExecutor.getInstance().executeTask(runnable);
    }
    
    /**
     * Created on the thread that constructs the service, so all listener dispatch is serialised
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SO_DOWNLOAD_START:
        		LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_START");
        		for (IServiceListener listener : mListeners) {
        		    LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_START--1");
        		    if (listener != null) {
        			LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_START--2");
        			try {
        			    listener.onDownloadStart();
        			} catch (RemoteException e) {
        			    LogManager.e(TAG, "mListeners--MSG_SO_DOWNLOAD_START--3");
        			    e.printStackTrace();
        			}
        		    }
        		}
        		break;
            case MSG_SO_DOWNLOAD_PROGRESS:
        		int current = msg.arg1;
        		int total = msg.arg2;

        		LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_PROGRESS, " + current + "/" + total);
        		for (IServiceListener listener : mListeners) {
        		    LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_PROGRESS--1, " + current + "/" + total);
        		    if (listener != null) {
        			LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_PROGRESS--2, " + current + "/" + total);
        			try {
        			    listener.onDownloadProgress(current, total);
        			} catch (RemoteException e) {
        			    LogManager.e(TAG, "mListeners--MSG_SO_DOWNLOAD_PROGRESS--3");
        			    e.printStackTrace();
        			}
        		    }
        		}
        		break;
            case MSG_SO_DOWNLOAD_COMPLETED:

                // Completion is not forwarded directly: the rawso file must exist in the manager's
                // unzip directory and be decoded first.
                File rawsoFile = new File(DownloadSoManager.getInstance().getUnZipDirPath(), DownloadSoManager.UNZIP_SOHU_RAWSO_NAME);

                if(rawsoFile == null || !rawsoFile.exists()) {
                    // A missing file is reposted as a failure, so listeners hear onDownloadFailed
                    // rather than nothing.
                    mHandler.sendEmptyMessage(MSG_SO_DOWNLOAD_FAILED);
                    break;
                }
                DecRawsoInDownloadSoProcess();
        		break;
            case MSG_SO_DOWNLOAD_FAILED:
        		LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_FAILED");
        		for (IServiceListener listener : mListeners) {
        		    LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_FAILED--1");
        		    if (listener != null) {
        			LogManager.i(TAG, "mListeners--MSG_SO_DOWNLOAD_FAILED--2");
        			try {
        			    listener.onDownloadFailed();
        			} catch (RemoteException e) {
        			    LogManager.e(TAG, "mListeners--MSG_SO_DOWNLOAD_FAILED--3");
        			    e.printStackTrace();
        			}
        		    }
        		}
        		break;
            }

        };
    };
    
    private IBinder mBinder = new IService.Stub() {

	@Override
	public boolean isDownloading() throws RemoteException {
	    return DownloadSoTask.getInstance().isDownloading();
	}

	@Override
	public void startDownload(IServiceListener listener) throws RemoteException {
	    // The listener is added before the start check, so a caller that only joins a running
	    // download still gets its callbacks.
	    if (mListeners != null && !mListeners.contains(listener)) {
		mListeners.add(listener);
	    }

	    // Only the first caller passes; e.g. two simultaneous calls while idle: one flips
	    // mStartPending from false to true and starts, the other's compareAndSet fails and it only
	    // listens.
	    if (isDownloading() || !mStartPending.compareAndSet(false, true)) {
		LogManager.d(TAG, "isDownloading is true, just need listen");
		// 主要是listen，不需要作什么
	    } else {
		LogManager.d(TAG, "isDownloading is false, begin download");
		start();
	    }
	}
    };

    private void DecRawsoInDownloadSoProcess() {
        // Decodes the file at the unzip directory plus "rawso"; the callback reports success and
        // the decoded path.
        DecSohuBinaryFile.dec2SBF(AppContext.getContext(), DownloadSoManager.getInstance().getUnZipDirPath() + DownloadSoManager.UNZIP_SOHU_RAWSO_NAME, new DecSohuBinaryFile.DecSohuBinaryListener() {

            @Override
            public void onFish(boolean success, String so_path) {
                LogManager.i(TAG, "DecRawsoInDownloadSoProcess(), onFish(), thread=" + Thread.currentThread().getName());
                LogManager.i(TAG, "DecRawsoInDownloadSoProcess(), onFish(), success=" + success);

                if (success) {
                    LogManager.i(TAG, "mListeners--解压rawso成功");
                    for (IServiceListener listener : mListeners) {
                        LogManager.i(TAG, "mListeners--解压rawso成功--1");
                        if (listener != null) {
                            LogManager.i(TAG, "mListeners--解压rawso成功--2");
                            try {
                                listener.onDownloadCompleted(so_path);
                            } catch (RemoteException e) {
                                LogManager.e(TAG, "mListeners--解压rawso成功--3");
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Decoding failures go through mHandler, giving every listener
                    // onDownloadFailed.
                    mHandler.sendEmptyMessage(MSG_SO_DOWNLOAD_FAILED);
                }
            }
        });
    }
}
