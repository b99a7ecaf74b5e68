/*
 * Runs an OAuth authorization-code login inside a full-screen WebView and reports the outcome
 * through the activity result. onCreate builds the authorize URL from intent extras and SDK
 * settings, clears cookies and loads it. The inner WebViewClient watches each page start, and once
 * a URL's prefix matches the configured redirect URL it parses the query string. A code parameter
 * triggers a POST to the token endpoint, whose success stores the token in the SDK and in shared
 * preferences and finishes with RESULT_OK. An error parameter finishes with RESULT_CANCELED
 * carrying a CyanException, while load errors and token failures show a toast and finish.
 */
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequest;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.HttpExcuter;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class OAuthActivity extends Activity {

	private static final int AUTH_WEBVIEW = 1;
	/**
	 * Base authorize URL taken from the intent; onCreate appends the encoded query string to it
	 * before loading.
	 */
	private String url;
	RelativeLayout contentView;
	Button mButton;
	SohuWebClient mWebClient;
	WebView mWebView;
	Intent returnIntent;
	/**
	 * Platform id from the intent extra, 0 when absent; 0 adds no platform_id parameter, and 11
	 * swaps in a fixed login page and adds a url parameter.
	 */
	private int mPlatform_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = new RelativeLayout(OAuthActivity.this);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(contentView);
		Intent intent = getIntent();
		returnIntent = new Intent();
		mPlatform_id = intent.getIntExtra("platform_id", 0);
		url = intent.getStringExtra("url");
		
		// Platform 11 ignores the url extra entirely and uses a fixed page instead.
		if(mPlatform_id == 11){
			url = "https://changyan.sohu.com/upload/mobile/wap-page/slogin-wap.html";
		}
		
		// Optional; it is added to the query only when the extra is present.
		String access_token = intent.getStringExtra("access_token");
		addWebView();
		// Cookies are cleared before the page loads, so no earlier session cookies go out with the
		// authorize request.
		CookieSyncManager.createInstance(this);
		CookieManager cookie = CookieManager.getInstance();
		cookie.removeAllCookie();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("client_id", CyanSdk
				.getAppId(OAuthActivity.this)));
		params.add(new BasicNameValuePair("redirect_uri", CyanSdk
				.getRedirectUrl(OAuthActivity.this)));
		// Asks for the authorization-code flow; the code comes back on the redirect URL and is
		// picked up in onPageStarted.
		params.add(new BasicNameValuePair("response_type", "code"));
		if (access_token != null) {
			params.add(new BasicNameValuePair("access_token",access_token));
		}
		if (mPlatform_id != 0) {
			params.add(new BasicNameValuePair("platform_id", String
					.valueOf(mPlatform_id)));
		}
		
		if(mPlatform_id == 11){
			params.add(new BasicNameValuePair("url", "https://changyan.sohu.com/api/oauth2/callback?client_id="+CyanSdk.getAppId(OAuthActivity.this)));
		}
		
		params.add(new BasicNameValuePair("display", "mobile"));
		
		// Parameters are URL-encoded as UTF-8 and appended after a '?', so the base URL is
		// expected to carry no query of its own; for example this yields
		// url?client_id=...&redirect_uri=...&response_type=code&display=mobile.
		url += "?" + URLEncodedUtils.format(params, "UTF-8");
		startRequest(url);
		
	}

	/**
	 * Builds a CyanException from the redirect parameters, reading the error value with
	 * Integer.decode, so "10" gives 10 and "0x1A" gives 26; if several error pairs appear, the
	 * last one wins.
	 */
	private void onOAuthFailed(List<BasicNameValuePair> params) {
		Intent retIntent = new Intent();
		CyanException exception = new CyanException();
		for (NameValuePair pair : params) {
			if (pair.getName().compareToIgnoreCase("error") == 0) {
				exception.error_code = Integer.decode(pair.getValue());
			}
		}
		retIntent.putExtra(CyanException.class.getSimpleName(), (Parcelable) exception);
		this.setResult(RESULT_CANCELED, retIntent);
		this.finish();
	}

	/**
	 * web view
	 */
	private void addWebView() {
		// web view
		mWebView = new WebView(OAuthActivity.this);
		// The client intercepts the redirect in onPageStarted, so it must be attached before
		// startRequest loads the URL.
		mWebClient = new SohuWebClient();
		mWebView.setWebViewClient(mWebClient);
		mWebView.setId(AUTH_WEBVIEW);
		RelativeLayout.LayoutParams wParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		// JavaScript stays on for the login pages, while form data and passwords are not saved in
		// the WebView.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSaveFormData(false);
		mWebView.getSettings().setSavePassword(false);
		wParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		contentView.addView(mWebView, wParams);
	}

	private void startRequest(String url) {
		mWebView.loadUrl(url);
	}



	/**
	 * Exchanges the authorization code for a token with a POST carrying the app id, app key,
	 * redirect URL and code; the only caller passes "authorization_code". HttpExcuter.execute runs
	 * the request, and the listener callbacks end the activity.
	 */
	private void startGetAccessToken(String code, String grantType) {
		Log.d("cyan", "code:" + code);
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", CyanSdk.getAppId(this));
		params.put("client_secret", CyanSdk.getAppKey(this));
		params.put("redirect_uri", CyanSdk.getRedirectUrl(this));
		params.put("code", code);
		params.put("grant_type", grantType);
		CyanRequest<AccessToken> request = new CyanRequest<AccessToken>(
				"https://changyan.sohu.com/api/oauth2/token", params,
				CyanRequest.RequestType.POST) {
		};
		HttpExcuter<AccessToken> excutor = new HttpExcuter<AccessToken>(request,
				new CyanRequestListener<AccessToken>() {
					@Override
					public void onRequestSucceeded(AccessToken response) {
						// Only a response that holds a token is stored and leads to RESULT_OK.
						if (response != null && response.access_token != null) {
							Log.d("cyan", "access token received");
							CyanSdk.getInstance(OAuthActivity.this).setAccessToken(response);
							// The token is saved in the "accesstoken" preferences file in private
							// mode (0) under access_token and expired_in, alongside the in-memory
							// copy set on the SDK instance.
							SharedPreferences accesstoken = OAuthActivity.this.getSharedPreferences(
									"accesstoken", 0);
							SharedPreferences.Editor editor = accesstoken
									.edit();
							editor.putString("access_token",
									response.access_token);
							editor.putLong("expired_in", response.expired_in);
							editor.commit();
							Log.d("cyan", "access token received");
							// RESULT_OK carries no data; callers read the token from the SDK or
							// from preferences.
							OAuthActivity.this.setResult(Activity.RESULT_OK);
							OAuthActivity.this.finish();
						}

					}

					@Override
					public void onRequestFailed(CyanException failedResult) {
						Log.d("cyan","failed:"+failedResult.error_code+failedResult.error_msg);
						Toast.makeText(OAuthActivity.this,
								failedResult.error_msg, Toast.LENGTH_SHORT).show();
						// Finishes without setting a result, so the caller sees the default
						// RESULT_CANCELED.
						OAuthActivity.this.finish();
					}
				});
		excutor.execute();
	}

	/**
	 * Detects the OAuth redirect by URL prefix and turns it into either a token request or a
	 * failure result.
	 */
	private class SohuWebClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any load error on any page shows a toast and ends the whole login flow.
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("cyan", "WebViewClient onError:" + errorCode + description);
			Toast.makeText(OAuthActivity.this, "网络错误，请检查您的网络设置",
					Toast.LENGTH_SHORT).show();
			OAuthActivity.this.finish();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Three cases, decided on the part of the URL before the first '?'. If a redirect URL is
		 * set and the prefix does not start with it (ignoring case), loading continues. If no
		 * redirect URL is set, only a toast is shown. Otherwise the redirect has been reached; for
		 * redirect R, the URL R/done?code=abc has a prefix starting with R, and abc is exchanged.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// StringTokenizer splits at every '?', so the first token is the prefix and the second
			// is the query; anything after a further '?' is ignored.
			StringTokenizer qMarkToken = new StringTokenizer(url, "?");
			String prefix = qMarkToken.nextToken();
			Log.d("cyan", "url:" + url);
			if (StringUtil.isNotBlank(CyanSdk.getRedirectUrl(OAuthActivity.this))&& !prefix.toLowerCase().startsWith(
					CyanSdk.getRedirectUrl(OAuthActivity.this).toLowerCase())) {
				super.onPageStarted(view, url, favicon);
			}else if(!StringUtil.isNotBlank(CyanSdk.getRedirectUrl(OAuthActivity.this))){
				Toast.makeText(OAuthActivity.this, "请设置回调地址", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Redirect reached: pick the code or error out of the query string
				if (qMarkToken.hasMoreTokens()) {
					String paramsString = qMarkToken.nextToken();
					StringTokenizer paramsToken = new StringTokenizer(
							paramsString, "&");
					List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
					while (paramsToken.hasMoreTokens()) {
						// Pairs are split at '=' with no URL decoding; "code=" or "flag" gives
						// fewer than two parts and is dropped, and "a=b=c" keeps only b.
						String[] paramArray = paramsToken.nextToken().split("=");
						if (paramArray.length >=2) {
							String name = paramArray[0];
							String value = paramArray[1];
							params.add(new BasicNameValuePair(name, value));
						}
					}
					// The first code or error parameter in query order decides the outcome; if
					// neither is present, the page is stopped and the activity stays open.
					for (BasicNameValuePair param : params) {
						if ("code".compareToIgnoreCase(param.getName()) == 0) {
							Log.d("cyan", "code:" + param.getValue());
							startGetAccessToken(param.getValue(),
									"authorization_code");
							break;
						} else if ("error".compareToIgnoreCase(param.getName()) == 0) {
							onOAuthFailed(params);
							break;
						}
					}
					// Keeps the WebView from loading the redirect page itself whenever a query was
					// present.
					view.stopLoading();
				} else {
					// The redirect was reached without a query string, so loading simply
					// continues.
					super.onPageStarted(view, url, favicon);
				}
			}
		}

	}

}
