/*
 * Public entry point for splash ads. The caller first creates the ad view inside a parent, then
 * calls requestOpenAd. The response goes to an OpenAdLoadListener, which reads adView and replaces
 * countdown on this loader, so createView must run before a result arrives. The countdown field is
 * the single timer that every show path, skip button, click and lifecycle call works on. Request
 * parameters are built from fixed values, the request component, and device and app values
 * appended as a query string.
 */
package com.sohu.news.ads.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sohu.adsdk.process.context.AdSdkContext;
import com.sohu.news.ads.display.AdDisplayManager;
import com.sohu.news.ads.display.model.AdExposeModel;
import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.request.AdRequester;
import com.sohu.news.ads.sdk.exception.SdkException;
import com.sohu.news.ads.sdk.util.AdUtils;
import com.sohu.news.ads.sdk.util.CountdownTimer;
import com.sohu.news.ads.sdk.iterface.IOpenLoader;
import com.sohu.news.ads.sdk.iterface.OpenAdCallBack;
import com.sohu.news.ads.sdk.model.AdRequestComponent;
import com.sohu.news.ads.sdk.res.Const;
import com.sohu.news.ads.sdk.view.AdOpenView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class OpenAdLoader implements IOpenLoader{

	/**
	 * Set by createView; listeners and tasks read it to display the ad and its skip button.
	 */
	AdOpenView adView;

	/**
	 * Current timer, replaced by each show path or by the fallback; null until one is created.
	 */
	CountdownTimer countdown;

	private final AdRequester requester;

	/**
	 * Stores the context globally in AdSdkContext, which createView and openAdClick use later; a
	 * null context throws SdkException.
	 */
	public OpenAdLoader(Context context) throws SdkException {
		if (context == null) throw new SdkException("Context实例为空");
		AdSdkContext.context = context;
		requester = new AdRequester();
	}

	/**
	 * Appends device, network, app and time parameters to an already encoded query string, and
	 * returns a null input as null. For example, an input a=1 becomes a=1&sys=Android followed by
	 * the OS release, then the other pairs in a fixed order.
	 */
	private String appendSystemParams(String host) {
		if (null != host) {
			StringBuilder sd = new StringBuilder();
			sd.append(host);

			sd.append("&sys=Android");
			sd.append(android.os.Build.VERSION.RELEASE);
			sd.append("&pn=");
			sd.append(android.os.Build.MODEL);
			sd.append("&nets=");
			sd.append(AdUtils.getNetworkType());
			sd.append("&supplyid=");
			sd.append("0");

			sd.append("&appid=");
			sd.append(Const.APPID);
			sd.append("&sv=");
			sd.append("Android" + AdUtils.getAppVersion());
			sd.append("&scs=");
			sd.append(AdUtils.getScreenSize());
			sd.append("&timetag=");
			sd.append(System.currentTimeMillis());
			sd.append("&mac=");
			sd.append(AdUtils.getMacAddress());
			sd.append("&density=");
			sd.append(AdUtils.getDensity());
			sd.append("&imei=");
			sd.append(AdUtils.getImei());
			sd.append("&imsi=");
			sd.append(AdUtils.getImsi());
			sd.append("&AndroidID=");
			sd.append(AdUtils.getAndroidId());

			// If the carrier cannot be encoded, the carrier key is already written, so it stays
			// with an empty value and the error is only logged.
			try {
				sd.append("&carrier=");
				sd.append(URLEncoder.encode(AdUtils.getCarrier(), "utf-8"));
			} catch (Exception e) {
				AdLogger.logException(e);
			}
			
			sd.append("&appv=");
			sd.append(AdUtils.getAppVersion());

			host = sd.toString();
		}
		return host;
	}

	/**
	 * Encodes a copy of the attribute map, leaving the caller's map unchanged, and then adds the
	 * system parameters.
	 */
	private String buildQueryParams(HashMap<String, String> attrs) {
		return appendSystemParams(AdUtils.encodeParams((HashMap<String, String>) attrs.clone()));
	}

	/**
	 * Builds the map sent with show, click and load reports: ad-specific keys from the model, plus
	 * a fixed adp_type of 1 and the component's channel, cid and gbcode. A fresh map is made for
	 * each response.
	 */
	final Map<String, String> buildExposeParams(AdRequestComponent c, AdExposeModel m) {
		HashMap<String, String> exposeMap = new HashMap<String, String>();
		
		// 广告上报相关字段
		exposeMap.put("mkey", m.getMkey());
		exposeMap.put("impid", m.getImpid());
		exposeMap.put("position", m.getPosition());
		exposeMap.put("apid", m.getApid());
		exposeMap.put("viewmonitor", m.getViewMonitor());
		exposeMap.put("clickmonitor", m.getClickMonitor());
		
		// 公参
		exposeMap.put("adp_type", "1");
		exposeMap.put("appchn", c.getAppchn());
		exposeMap.put("cid", c.getCid());
		exposeMap.put("gbcode", c.getGbcode());
		
		return exposeMap;
	}
	
	/**
	 * Acts on a tap only when the model has a pr path; otherwise the tap is ignored. The caller is
	 * moved on and the timer cancelled before the click is reported and the VIEW intent started. A
	 * failure in the report or in the activity start is only logged, and the caller has already
	 * advanced by then.
	 */
	final void openAdClick(Map exposes, AdExposeModel adModel, OpenAdCallBack callBack) {
		if (!TextUtils.isEmpty(adModel.getPrPath())) {
			if (callBack != null)
				callBack.onNext();
			countdown.cancel();
			try {
				AdDisplayManager.getInstance().exposeClick(exposes, adModel.getClickParam());
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("sohunews://pr/" + adModel.getPrPath()));
				AdSdkContext.context.startActivity(i);
			} catch (Exception e) {
				AdLogger.logException(e);
			}
		}
	}
	
	/**
	 * Fallback when no ad is shown: after 2000 ms (with a 1000 ms interval), OpenAdCountdown calls
	 * the callback's onNext. It replaces any previous timer in countdown.
	 */
	public void startCountdown(OpenAdCallBack callBack) {
		countdown = new OpenAdCountdown(OpenAdLoader.this, 2000, 1000, callBack);
		countdown.start();
	}
	
	/**
	 * Creates the ad view with the stored context and adds it to the parent; a null parent throws
	 * before anything is created. Calling it again points adView at a new view.
	 */
	@Override
	public void createView(ViewGroup viewGroup) {
		if (viewGroup == null) {
			throw new NullPointerException("parent is null");
		}
		adView = new AdOpenView(AdSdkContext.context);
		viewGroup.addView(adView);
	}

	/**
	 * Only the timer is cancelled; the view stays in its parent.
	 */
	@Override
	public void onDestory() {
		if (countdown != null) {
			countdown.cancel();
		}
	}

	/**
	 * Pauses only the view, and only while a timer is running; unlike pauseAd, the timer itself is
	 * not paused here.
	 */
	@Override
	public void onPause() {
		if (adView != null && countdown != null && countdown.isRunning()) {
			adView.pause();
		}
	}

	/**
	 * Mirror of onPause: resumes the view only while the timer is running.
	 */
	@Override
	public void onResume() {
		if (adView != null && countdown != null && countdown.isRunning()) {
			adView.resume();
		}
	}

	/**
	 * Pauses both the timer and the view whenever they exist, whether or not the timer is running.
	 */
	@Override
	public void pauseAd() {
		if (countdown != null) {
			countdown.pause();
		}
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * Starts a new splash request. Both arguments must be non-null or a NullPointerException is
	 * thrown, and a running timer from an earlier ad is cancelled first.
	 */
	@Override
	public void requestOpenAd(AdRequestComponent component, OpenAdCallBack callBack, boolean isAutoNext) {
		if (component == null) {
			throw new NullPointerException("mParams is null");
		}

		if (callBack == null) {
			throw new NullPointerException("StartPageCallBack is null");
		}

		if (countdown != null && countdown.isRunning()) {
			countdown.cancel();
		}

		// Fixed keys go in first, then component values. component.getParams is applied last with
		// putAll, so its entries override any key of the same name; for example, a custom adps
		// entry replaces the component's adps.
		HashMap<String, String> mParams = new HashMap<String, String>();
		mParams.put("adp_type", "1");
		mParams.put("itemspaceid", "12224");
		mParams.put("adsrc", "13");
		mParams.put("apt", "1");

		mParams.put("gbcode", component.getGbcode());
		mParams.put("cid", component.getCid());
		mParams.put("appchn", component.getAppchn());
		mParams.put("adapter_id", component.getAdapterId());
		mParams.put("adps", component.getAdps());
		if (component.getParams() != null && component.getParams().size() > 0) {
			mParams.putAll(component.getParams());
		}

		// Any exception while building the query or sending the request calls onNext at once, so
		// the caller does not wait on an ad that was never requested.
		try {
			String params = buildQueryParams(mParams);
			requester.request(component.getHost(), params, new OpenAdLoadListener(this, component, callBack, isAutoNext), AdRequester.TYPE_OPEN);
		} catch (Exception e) {
			callBack.onNext();
			AdLogger.logException(e);
		}
	}
	
	/**
	 * Resumes both the timer and the view whenever they exist.
	 */
	@Override
	public void resumeAd() {
		if (countdown != null) {
			countdown.resume();
		}
		if (adView != null) {
			adView.resume();
		}
	}
}
