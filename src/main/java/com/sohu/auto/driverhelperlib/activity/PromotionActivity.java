/*
 * Shows a web page in a bridge-enabled WebView and answers the page's bridge calls with JSON about
 * the user, saved cars and current city. The page URL and title come from the intent's "bundle"
 * extra. Handlers registered in onCreate also let the page toggle the share button and pass share
 * or feedback requests to listeners on the application object. A progress bar inside the WebView
 * tracks loading, and at 100% the page's ready handler is called. The login, bindPhone and share
 * handlers store their callback, and onResume answers it with the user JSON.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.authories.Session;
import com.sohu.auto.driverhelperlib.authories.Version;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.data.UserCarHelper;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.utils.DeviceHelper;
import com.sohu.auto.driverhelperlib.utils.Jsbridge.BridgeHandler;
import com.sohu.auto.driverhelperlib.utils.Jsbridge.BridgeWebView;
import com.sohu.auto.driverhelperlib.utils.Jsbridge.CallBackFunction;
import com.sohu.auto.driverhelperlib.utils.Jsbridge.DefaultHandler;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionActivity extends BActivity implements View.OnClickListener {
	public static final String INTENT_EXTRA_TITLE = "title";
	public static final String INTENT_EXTRA_URL = "url";
	/**
	 * Built in onCreate. If anything in building it throws, the exception is swallowed and the
	 * WebView is given this empty value as its user agent.
	 */
	private String sHeaderUserAgent = "";

	protected Context mContext = null;

	private String url;

	private RelativeLayout backRl;

	private String mTitle;

	private RelativeLayout shareRl;
	private TextView titleTv;
	private RelativeLayout closeRl;

	public Session mSession;

	/**
	 * Holds the callback of the most recent login, bindPhone or share request, each replacing the
	 * previous one. onResume replies to it.
	 */
	private CallBackFunction myCallBackFunction;
	private BridgeWebView webView;

	protected ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		AutoApplication applicationContext = (AutoApplication) getApplicationContext();
		mSession = AutoApplication.mSession;

		setContentView(R.layout.activity_my_js_bridge);
		try {
			// Format is "driverhelper_", then the version description, "_android_", the OS
			// release, "_20_" and the device IMEI, in that order.
			sHeaderUserAgent = "driverhelper_" + Version.versionDesc + "_"
					+ "android" + "_" + Build.VERSION.RELEASE + "_"
					+ 20 + "_" + DeviceHelper.getInstance(this).getIMEI();
		} catch (Exception e) {
		}
		webView = (BridgeWebView) findViewById(R.id.webView);

		webView.setDefaultHandler(new DefaultHandler());

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setUserAgentString(sHeaderUserAgent);

		// Clearing the cache and using LOAD_NO_CACHE makes every load of the page fetch it again
		// rather than reuse stored content.
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A horizontal bar 3dp high and as wide as its parent, added as a child of the WebView so
		// it is drawn over the page. The chrome client below drives it.
		progressbar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		progressbar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ToolUtil.dipToPx(this, 3)));
		webView.addView(progressbar);
		webView.setWebChromeClient(new WebChromeClient());

		titleTv = (TextView) findViewById(R.id.titleTv);
		shareRl = (RelativeLayout) findViewById(R.id.shareRl);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		closeRl = (RelativeLayout) findViewById(R.id.closeRl);
		// Stays hidden until the page calls the showShareButton handler.
		shareRl.setVisibility(View.INVISIBLE);
		shareRl.setOnClickListener(this);
		backRl.setOnClickListener(this);
		closeRl.setOnClickListener(this);

		// If the bundle is missing or has no URL, nothing is loaded and the title keeps its layout
		// value.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			url = bundle.getString(INTENT_EXTRA_URL);
			mTitle = bundle.getString(INTENT_EXTRA_TITLE);
		}
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
			titleTv.setText(mTitle);
		}

		// Each call registers one named handler on the bridge. The page reaches the native side
		// only through these names.
		currentUser();
		currentCars();
		currentCity();
		login();
		bindPhone();
		jsShare();
		feedback();
		registerDefaultHandler();
		showShareButton();
		hideShareButton();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView's resources once the activity is torn down.
		webView.destroy();
	}

	private void showShareButton() {
		webView.registerHandler("showShareButton", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				shareRl.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideShareButton() {
		webView.registerHandler("hideShareButton", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				shareRl.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void registerDefaultHandler() {
		webView.setDefaultHandler(new DefaultHandler());
	}

	private void currentUser() {
		webView.registerHandler("currentUser", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				function.onCallBack(getUserJson());
			}
		});
	}

	/**
	 * Runs for every navigation, not only the first, so the ready handler fires after each page
	 * finishes. At 100 the bar is hidden; any lower value shows it again if hidden and sets its
	 * progress.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
				onLoadComplate();
			} else {
				if (progressbar.getVisibility() == View.GONE)
					progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * Returns a fixed object: id 1, empty nickname and uname, and a single space as mobile.
	 * Nothing is read from the session.
	 */
	private String getUserJson() {
		JSONObject jb = new JSONObject();
		try {
			jb.put("id", 1);
			jb.put("nickname", "");
			jb.put("uname", "");
			jb.put("mobile", " ");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jb.toString();
	}

	private void currentCars() {
		webView.registerHandler("currentCars", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Cars are sent only while the current page's host matches the host of the launch
				// URL. Any other page gets an empty array "[]".
				if (!isSameHost(webView.getUrl(), url)) {
					function.onCallBack(new JSONArray().toString());
					return;
				}
				// data is the highest car index wanted. Null or non-numeric data leaves -1, which
				// means all cars.
				int num = -1;
				try {
					num = Integer.parseInt(data);
				} catch (Exception e) {
				}
				function.onCallBack(getCarsJson(num));
			}
		});
	}

	/**
	 * Compares only hosts, ignoring case, so different paths or schemes on the same host still
	 * match. Returns false if either URL is null or the current URL has no host.
	 */
	private boolean isSameHost(String current, String origin) {
		if (current == null || origin == null) {
			return false;
		}
		String a = Uri.parse(current).getHost();
		String b = Uri.parse(origin).getHost();
		return a != null && a.equalsIgnoreCase(b);
	}

	/**
	 * The index bound is inclusive: num 2 yields cars 0, 1 and 2, num 0 yields only the first, and
	 * num -1 yields every car. Any other negative number yields an empty array. A car whose JSON
	 * failed is skipped but still uses up its index.
	 */
	private String getCarsJson(int num) {
		JSONArray jba = new JSONArray();
		for (int i = 0; i < UserCarHelper.getInstance(mContext).getUserCars()
				.size(); i++) {
			Car car = UserCarHelper.getInstance(mContext).getUserCars().get(i);
			JSONObject jo = getCarJson(car);
			if (num == -1 || i <= num) {
				if (jo != null) {
					jba.put(jo);
				}
			}
		}
		return jba.toString();
	}

	/**
	 * Returns null on a JSONException so the caller can drop that car. trim_id is always an empty
	 * string.
	 */
	private JSONObject getCarJson(Car car) {
		JSONObject jb = new JSONObject();
		try {
			jb.put("licence_no", car.lpn);
			jb.put("engine_no", car.esn);
			jb.put("evin", car.vin);
			jb.put("brand_id", car.rootBrandId);
			jb.put("model_id", car.modelId);
			jb.put("brand_name", car.rootBrandName);
			jb.put("model_name", car.modelName);
			jb.put("trim_id", "");
		} catch (JSONException e) {
			e.printStackTrace();
			jb = null;
		}
		return jb;
	}

	private void currentCity() {
		webView.registerHandler("currentCity", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				function.onCallBack(getCurrentCity());
			}
		});
	}

	/**
	 * lon and lat are always empty strings. On a JSONException the handler passes null to the page
	 * instead of a JSON string.
	 */
	private String getCurrentCity() {
		JSONObject jb = new JSONObject();
		try {
			jb.put("city_code", CityLocationHelper.getInstance(mContext)
					.getCityCode());
			jb.put("city_name", CityLocationHelper.getInstance(mContext)
					.getCityName());
			jb.put("lon", "");
			jb.put("lat", "");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jb.toString();
	}

	private void login() {
		webView.registerHandler("login", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// The reply is not sent here. It is sent from onResume once this activity comes
				// back to the front.
				myCallBackFunction = function;
				startLoginActivity();
			}
		});
	}

	private void startLoginActivity() {
	}

	private void bindPhone() {
		webView.registerHandler("bindPhone", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				myCallBackFunction = function;
				startbindPhoneActivity();
			}
		});
	}

	private void startbindPhoneActivity() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backRl) {
			goBack();
		} else if (v.getId() == R.id.closeRl) {
			// closeActivity ignores its arguments and simply finishes.
			closeActivity(PromotionActivity.class.getName());
		} else if (v.getId() == R.id.shareRl) {
			// 分享点击
			share();
		}
	}

	public void closeActivity(String... arg) {
		finish();
		return;
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Walks back through the WebView's history first and finishes only when no earlier page
	 * remains. Both the back key and the back button use this.
	 */
	private void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			closeActivity(PromotionActivity.class.getName());
		}
	}

	/**
	 * Tells the page the bridge is usable by calling its "SOHUWZBridgeReady" handler with empty
	 * data. Any reply is ignored.
	 */
	private void onLoadComplate() {
		CallBackFunction function = new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
			}
		};
		webView.callHandler("SOHUWZBridgeReady", "", function);
	}

	/**
	 * Three scripts run in order. The first makes the element named 'name' writable. The second
	 * defines shareEvent, which dispatches a 'shareButtonClick' DOM event carrying the bridge
	 * object. The third calls shareEvent, so it must come after the definition.
	 */
	private void share() {
		String read_only_off_script = "document.getElementsByName('name')[0].readOnly=false;";
		webView.loadUrl("javascript:" + read_only_off_script);
		String javascript_string_format = "function shareEvent() {"
				+ "    var doc = document;\n"
				+ "    var shareEvent = doc.createEvent('Events');\n"
				+ "    shareEvent.initEvent('shareButtonClick');\n"
				+ "    shareEvent.bridge = SOHUWZBridge;\n"
				+ "    doc.dispatchEvent(shareEvent);" + "    }";
		webView.loadUrl("javascript:" + javascript_string_format);
		webView.loadUrl("javascript:" + "shareEvent()");
	}

	/**
	 * General form of the share script. It defines a JavaScript function called eventName that
	 * dispatches an event named javascript_event_name_string, then calls that function. For
	 * example, ("foo", "bar") defines foo(), which dispatches 'bar'. eventName is used as both a
	 * function name and a variable name, so it must be a valid JavaScript identifier.
	 */
	protected void injectJsEvent(String eventName,
			String javascript_event_name_string) {
		String javascript_string = "function "
				+ eventName
				+ "() {\n"
				+ "var doc = document;\n"
				+ "var "
				+ eventName
				+ " = doc.createEvent('Events');\n"
				+ ""
				+ eventName
				+ ".initEvent('"
				+ javascript_event_name_string
				+ "');\n"
				+ ""
				+ eventName
				+ ".bridge = SOHUWZBridge;\n"
				+ "doc.dispatchEvent("
				+ eventName
				+ ");\n"
				+ "}";
		webView.loadUrl("javascript:" + javascript_string);
		webView.loadUrl("javascript:" + eventName + "()");
	}

	private void jsShare() {
		webView.registerHandler("share", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				myCallBackFunction = function;
				shareByYm(data);
			}
		});
	}

	private void feedback() {
		webView.registerHandler("feedback", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// The handler's data is ignored and the page gets no reply. If no listener is set,
				// nothing happens.
				if (mAutoApplication.feedBackListener != null) {
					mAutoApplication.feedBackListener
							.FeedBack(PromotionActivity.this);
				}
			}
		});
	}

	/**
	 * data must be a JSON object with content, title, imageUrl and url keys. If a key is missing,
	 * getString throws, the exception is printed and no share happens. The local url hides the
	 * field of the same name.
	 */
	private void shareByYm(String data) {
		Log.i("MyJsBridge share", data);
		if (mAutoApplication.shareListener != null) {

			try {
				JSONObject json = new JSONObject(data);
				String content = json.getString("content");
				String title = json.getString("title");
				String imageUrl = json.getString("imageUrl");
				String url = json.getString("url");
				mAutoApplication.shareListener.Share(this, imageUrl, url, title,
						content);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fires on every resume while a callback is stored. The field is not cleared here, so each
		// later resume sends the user JSON to the same callback again.
		if (myCallBackFunction != null) {
			myCallBackFunction.onCallBack(getUserJson());
		}
	}

}
