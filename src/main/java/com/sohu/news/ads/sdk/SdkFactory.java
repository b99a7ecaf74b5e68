/*
 * Lazily created singleton entry point for the ad SDK. prepare registers a connectivity receiver,
 * picks the tracking URLs and starts a PrepareTask thread. The create methods and getTracking then
 * hand out loaders. They share the static instance and prepared fields, with instance also serving
 * as the monitor. Each of those methods, if not prepared, waits up to one second for PrepareTask's
 * notifyAll and then continues either way. getInstance must run before prepare or any loader
 * method, since those synchronize on instance. Most setters write static fields of Const, so their
 * effect is global.
 */
package com.sohu.news.ads.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;

import com.sohu.adsdk.tracking.TrackingManager;
import com.sohu.news.ads.display.AdDisplayManager;
import com.sohu.news.ads.display.DisplayLoaderFactory;
import com.sohu.news.ads.display.JsonAdsLoaderFactory;
import com.sohu.news.ads.display.iterface.IDisplayLoader;
import com.sohu.news.ads.display.iterface.IJsonAdsLoader;
import com.sohu.news.ads.display.iterface.ITracking;
import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.core.AdsLoader;
import com.sohu.news.ads.sdk.core.OpenAdLoader;
import com.sohu.news.ads.sdk.exception.SdkException;
import com.sohu.news.ads.sdk.util.AdUtils;
import com.sohu.news.ads.sdk.iterface.ILoader;
import com.sohu.news.ads.sdk.iterface.IOpenLoader;
import com.sohu.news.ads.sdk.res.Const;

import java.io.File;

/**
 * SDK 入口工厂
 */
public class SdkFactory
{
	/**
	 * Besides holding the singleton, this object is the lock and wait/notify monitor shared with
	 * PrepareTask.
	 */
	static SdkFactory instance = null;
	/**
	 * Written true by PrepareTask at the end of a successful run; read outside the lock as a fast
	 * path and rechecked inside it.
	 */
	static boolean prepared = false;
	private boolean trackingDebug=false;//是否debug日志
	private BroadcastReceiver networkReceiver;

	private SdkFactory()
	{
		networkReceiver = new NetworkChangeReceiver(this);

	}

	/**
	 * 单例 获取SdkFactory
	 * @return
	 */
	public static SdkFactory getInstance()
	{

		if (instance == null) {
			instance = new SdkFactory();
			// The debug switch is checked only once, when the singleton is first built; if the
			// file exists on external storage, both AdLogger and TrackingManager log in debug
			// mode.
			File debugFile = new File(Environment.getExternalStorageDirectory(), "debug9.txt");
			//sdk里面的debug
			if(debugFile.exists()){
				AdLogger.setDebug(true);
				TrackingManager.getInstance().setDebug(true);
			}
		}
		return instance;
	}

	/**
	 * 获取sdk版本号
	 * @return
	 */
	public static String getVersion()
	{
		return Const.SDK_VERSION;
	}

	/**
	 * 生成广告加载类，尚未初始化完成时最多等待1秒
	 * 
	 * @param context
	 */
	public ILoader createAdsLoader(Context context) throws SdkException
	{
		long startTime=System.currentTimeMillis();
		if (!prepared) {
			synchronized (instance) {
				// The recheck inside the lock avoids a needless wait when PrepareTask finished
				// between the first check and acquiring the lock.
				if (!prepared) {
					AdLogger.debug("sdk createAdsLoader wait=========curr thread=="+Thread.currentThread().getName());
					try {
						// wait returns on PrepareTask's notifyAll or after 1000 ms; either way a
						// loader is returned even if preparation is unfinished, while an
						// InterruptedException makes the method return null instead.
						instance.wait(1000);
					} catch (Exception e) {
						AdLogger.debug("sdk createAdsLoader Exception======"+e.getMessage());
						return null;
					}
				}else{
					AdLogger.debug("sdk createAdsLoader isPrepared true=========curr thread=="+Thread.currentThread().getName());
				}
			}
		}
		AdLogger.debug("sdk createAdsLoader done=========curr thread=="+Thread.currentThread().getName()+"====time=="+(System.currentTimeMillis()-startTime));
		return new AdsLoader(context);
		
	}

	/**
	 * 生成显示类，尚未初始化完成时最多等待1秒
	 */
	public IDisplayLoader createDisplayLoader() throws SdkException
	{
		long startTime=System.currentTimeMillis();
		// Same wait-up-to-one-second pattern as createAdsLoader.
		if (!prepared) {
			synchronized (instance) {
				if (!prepared) {
					AdLogger.debug("sdk createDisplayLoader wait=========curr thread=="+Thread.currentThread().getName());
					try {
						instance.wait(1000);
					} catch (Exception e) {
						AdLogger.debug("sdk createDisplayLoader Exception======"+e.getMessage());
						return null;
					}
				}else{
					AdLogger.debug("sdk createDisplayLoader isPrepared true=========curr thread=="+Thread.currentThread().getName());
					}
			}
		}
		AdLogger.debug("sdk createDisplayLoader done=========curr thread=="+Thread.currentThread().getName()+"====time=="+(System.currentTimeMillis()-startTime));
		
		// Returns the shared DisplayLoaderFactory singleton rather than a new object per call.
		return DisplayLoaderFactory.getInstance();
	}
	
	/**
	 * 生成JSON数据加载类
	 * @return
	 * @throws SdkException
	 */
	public IJsonAdsLoader createJsonAdsLoader() throws SdkException {
		
		long startTime=System.currentTimeMillis();
		// Same wait pattern as createAdsLoader; the result is the JsonAdsLoaderFactory singleton.
		if (!prepared) {
			synchronized (instance) {
				if (!prepared) {
					AdLogger.debug("sdk createJsonAdsLoader wait=========curr thread=="+Thread.currentThread().getName());
					try {
						instance.wait(1000);
					} catch (Exception e) {
						AdLogger.debug("sdk createJsonAdsLoader Exception======"+e.getMessage());
						return null;
					}
				}else{
					AdLogger.debug("sdk createJsonAdsLoader isPrepared true=========curr thread=="+Thread.currentThread().getName());
					}
			}
		}
		AdLogger.debug("sdk createJsonAdsLoader done=========curr thread=="+Thread.currentThread().getName()+"====time=="+(System.currentTimeMillis()-startTime));
		
		return JsonAdsLoaderFactory.getInstance();
	}
	
	/**
	 * 生成开屏类，尚未初始化完成时最多等待1秒
	 * 
	 * @param context
	 */
	public IOpenLoader createOpenLoader(Context context) throws SdkException {
		long startTime=System.currentTimeMillis();
		if (!prepared) {
			synchronized (instance) {
				if (!prepared) {
					// These log lines reuse the createAdsLoader tag, so in logs this method's
					// waits look like createAdsLoader's.
					AdLogger.debug("sdk createAdsLoader wait=========curr thread=="+Thread.currentThread().getName());
					try {
						instance.wait(1000);
					} catch (Exception e) {
						AdLogger.debug("sdk createAdsLoader Exception======"+e.getMessage());
						return null;
					}
				}else{
					AdLogger.debug("sdk createAdsLoader isPrepared true=========curr thread=="+Thread.currentThread().getName());
					}
			}
		}
		AdLogger.debug("sdk createAdsLoader done=========curr thread=="+Thread.currentThread().getName()+"====time=="+(System.currentTimeMillis()-startTime));
		
		return new OpenAdLoader(context);
	}

	/**
	 * 获得tracking
	 * 
	 * @return
	 */
	public ITracking getTracking()
	{
		long startTime=System.currentTimeMillis();
		if (!prepared) {
			synchronized (instance) {
				if (!prepared) {
					AdLogger.debug("sdk getTracking wait=========curr thread=="+Thread.currentThread().getName());
					try {
						instance.wait(1000);
					} catch (Exception e) {
						AdLogger.debug("sdk getTracking Exception======"+e.getMessage());
						return null;
					}
				}else{
					AdLogger.debug("sdk getTracking isPrepared true=========curr thread=="+Thread.currentThread().getName());
					}
			}
		}
		AdLogger.debug("sdk getTracking done=========curr thread=="+Thread.currentThread().getName()+"====time=="+(System.currentTimeMillis()-startTime));
		// The AdDisplayManager singleton is what callers get as their ITracking.
		return AdDisplayManager.getInstance();
	}

	/**
	 * 已废弃，空实现
	 * @deprecated
	 */
	@Deprecated
	public void destory()
	{
	}

	/**
	 * 当Wifi状态发生改变时，调用此方法（空实现）
	 */
	public void onWifiStateChanged()
	{
	}

	/**
	 * 设置接入方的应用版本号
	 */
	public void setAppVersion(String appv){
		// Stored in a static Const field, so it applies to every loader, including ones already
		// created.
		Const.APPV=appv;
		AdLogger.debug("sdk setAppVersion done========appv=="+appv);
		
	}
	
	/**
	 * 接入sdk的工程是否打印SDK debug日志
	 * @param flag
	 */
	public void setTrackingDebug(boolean flag){
		// Call order with prepare matters: called with true before prepare, the AV URL first
		// becomes NEWS_DEBUG_TRACKING_URL and prepare then replaces it with the HTTPS debug URL;
		// called with true after prepare, both assignments run and the HTTPS debug URL ends up
		// set. Passing false only clears the flag and leaves the URLs unchanged.
		this.trackingDebug=flag;
		if(this.trackingDebug){
			Const.NEWS_TRACKING_URL=Const.NEWS_DEBUG_TRACKING_URL;
			Const.NEWS_TRACKING_AV_URL = Const.NEWS_DEBUG_TRACKING_URL;
		}
		if(urlInitialized && this.trackingDebug){
			Const.NEWS_TRACKING_AV_URL = Const.NEWS_TRACKING_AV_DEBUG_URL_HTTPS;
		}
		
	}
	
	/**
	 * Records that prepare has already chosen the AV URL, so a later setTrackingDebug(true) has to
	 * override it itself.
	 */
	private boolean urlInitialized=false;
	private void initTrackingUrl(){
		urlInitialized = true;
		if(trackingDebug){
			Const.NEWS_TRACKING_AV_URL = Const.NEWS_TRACKING_AV_DEBUG_URL_HTTPS;
		}else{
			Const.NEWS_TRACKING_AV_URL = Const.NEWS_TRACKING_AV_URL_HTTPS;
		}
		
	}
	
	/**
	 * 初始化方法，注册网络变化监听，并在后台线程中完成SDK的初始化
	 * @param context
	 * @param appid
	 * @param preDownloadOpen
	 */
	public void prepare(Context context, String appid,String preDownloadOpen)
	{
		// A null or empty value keeps whatever Const.preDownloadOpen already holds.
		if(!TextUtils.isEmpty(preDownloadOpen)){
			Const.preDownloadOpen=preDownloadOpen;
		}
		
		initTrackingUrl();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered with the caller's context on every prepare call.
		context.registerReceiver(networkReceiver, filter);
		
		synchronized (instance) {
			
			AdLogger.debug("sdk prepare开始======Adverst SDK For "+appid+" Version:" + Const.SDK_VERSION);
			// APPID is set before the thread starts, so PrepareTask's OTT check sees this value;
			// an empty appid keeps the previous one.
			if (!TextUtils.isEmpty(appid)) {
				Const.APPID = appid;
			}
			long startTime=System.currentTimeMillis();
			// The new thread blocks on instance until this synchronized block exits, so its work
			// starts only after prepare returns.
			if (!prepared) {
				Thread thread = new Thread(new PrepareTask(this, context, startTime));
				thread.start();
			}else{
				AdLogger.debug("sdk prepare结束======Adverst SDK For News Version:" + Const.SDK_VERSION+"   time="+(System.currentTimeMillis()-startTime));
			}
		}
	}

	
	/**
	 * 是否是自刷点击
	 * @param bool
	 */
	public void setSDKPerformClick(boolean bool) {
		// A static flag read elsewhere through Const; this method does nothing else.
		Const.isPerformClick=bool;
	}

	/**
	 * 重新上传失败的日志数据
	 * @param cxt
	 */
	public void uploadFailed(Context  cxt) {
		// A null context does nothing. Otherwise it repeats PrepareTask's tracking setup and
		// flushes without waiting on the prepare lock; any exception is logged, not thrown.
		if(cxt!=null) {
			try {
				AdLogger.debug("sdk uploadFailed done=========");
				AdUtils.init(cxt);
				TrackingManager.getInstance().init(cxt);
				TrackingManager.getInstance().setUserAgent(Const.UserAgent);
				TrackingManager.getInstance().flush();
			} catch (Exception e) {
				AdLogger.printException(e);
			}
		}
	}

}
