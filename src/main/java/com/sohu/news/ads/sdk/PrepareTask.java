/*
 * Runs SDK initialization on a background thread while holding the SdkFactory.instance monitor,
 * which the factory's loader methods also wait on. The steps run in a fixed order: utilities and
 * storage, process manager, network state, removal of cache, download and temp files older than 30
 * days, tracking setup and flush, and an OTT-only step. It then sets SdkFactory.prepared and
 * starts SdkStarter. The notifyAll after the try/catch wakes waiting threads whether
 * initialization succeeded or threw.
 */
package com.sohu.news.ads.sdk;

import android.content.Context;

import com.sohu.adsdk.process.AppProcessManager;
import com.sohu.adsdk.tracking.TrackingManager;
import com.sohu.adsdk.webview.util.WebViewSettings;
import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.net.NetworkManager;
import com.sohu.news.ads.sdk.util.AdUtils;
import com.sohu.news.ads.sdk.utils.OttInitializer;
import com.sohu.news.ads.sdk.utils.SdkStarter;
import com.sohu.news.ads.sdk.utils.StorageInitializer;
import com.sohu.news.ads.sdk.res.Const;

class PrepareTask implements Runnable{
	
	final Context context;
	final long startTime;
	final SdkFactory factory;
	
	PrepareTask(SdkFactory factory,Context context,long startTime){
		this.factory = factory;
		this.context = context;
		this.startTime=startTime;
	}
	
	@Override
	public void run() {
		// Holding the lock for the whole run keeps prepare() and the create methods from getting
		// past their synchronized blocks until this task ends or they time out.
		synchronized (SdkFactory.instance) {
			try {
				AdUtils.init(context);

				StorageInitializer.init(context);
			    AppProcessManager.install(context);
				NetworkManager.getInstance().init(context);
				NetworkManager.getInstance().refresh();
				

				// 清理超过30天的缓存文件
				AdUtils.clearExpiredFiles(AdUtils.getCachePath(), 30);
				AdUtils.clearExpiredFiles(AdUtils.getDownloadPath(), 30);
				AdUtils.clearExpiredFiles(AdUtils.getTempPath(), 30);
				TrackingManager.getInstance().init(context);
				TrackingManager.getInstance().setUserAgent(Const.UserAgent);
				TrackingManager.getInstance().flush();
				WebViewSettings.userAgent = Const.UserAgent;
				
				// Const.APPID is written by SdkFactory.prepare before this thread starts, so the
				// value passed there decides whether the OTT step runs.
				if(Const.APPID.equals("ott")){
					OttInitializer.init();
				}
				
				// The flag is set only after every earlier step succeeds; an exception skips it,
				// so prepared stays false and a later prepare() call starts a fresh task.
				SdkFactory.prepared = true;
				
				SdkStarter.start();
				
				AdLogger.debug("sdk prepare结束 curr thread===="+Thread.currentThread().getName()+"======Adverst SDK For News Version:" + Const.SDK_VERSION+"   time="+(System.currentTimeMillis()-startTime));
			} catch (Exception e) {
				AdLogger.debug("sdk prepare Exception in thread======"+e.getMessage());
			}
			// 唤醒等待初始化完成的线程
			SdkFactory.instance.notifyAll();
		}
	}

}
