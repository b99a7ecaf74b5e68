package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView calling and called by the forum H5 pages (the page-side object is SOHUWZBridge).
 * <p>
 * When the page has messages it navigates to yy://__QUEUE_MESSAGE__/; here SOHUWZBridge._fetchQueue() is called to take them,
 * and the page hands them back as yy://return/_fetchQueue/&lt;JSON array&gt;. Each message is
 * {handlerName, data, callbackId} (the page calls here) or {responseId, responseData} (answering a call from here).
 * Messages from here to the page go in through SOHUWZBridge._handleMessageFromNative(json).
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

	static final String SCHEME = "yy://";
	static final String RETURN_DATA = SCHEME + "return/";
	static final String QUEUE_HAS_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
	static final String FETCH_QUEUE = "_fetchQueue";
	static final String JS_FETCH_QUEUE = "javascript:SOHUWZBridge._fetchQueue();";
	static final String JS_HANDLE_MESSAGE = "javascript:SOHUWZBridge._handleMessageFromNative('%s');";

	private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
	private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
	private BridgeHandler defaultHandler = new DefaultHandler();
	/** Messages to send before the page has loaded wait here and are sent once it has */
	private List<JSONObject> startupMessages = new ArrayList<>();
	private long uniqueId = 0;
	private OnBridgeUrlLoadingListener onBridgeUrlLoadingListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new BridgeWebViewClient());
	}

	public void setDefaultHandler(BridgeHandler handler) {
		this.defaultHandler = handler;
	}

	public void setOnBridgeUrlLoadingListener(OnBridgeUrlLoadingListener listener) {
		this.onBridgeUrlLoadingListener = listener;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		doSend(handlerName, data, callBack);
	}

	@Override
	public void send(String data) {
		send(data, null);
	}

	@Override
	public void send(String data, CallBackFunction responseCallback) {
		doSend(null, data, responseCallback);
	}

	private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
		JSONObject message = new JSONObject();
		if (data != null && data.length() > 0) {
			message.put("data", data);
		}
		if (responseCallback != null) {
			String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
			responseCallbacks.put(callbackId, responseCallback);
			message.put("callbackId", callbackId);
		}
		if (handlerName != null && handlerName.length() > 0) {
			message.put("handlerName", handlerName);
		}
		queueMessage(message);
	}

	private void queueMessage(JSONObject message) {
		if (startupMessages != null) {
			startupMessages.add(message);
		} else {
			dispatchMessage(message);
		}
	}

	private void dispatchMessage(JSONObject message) {
		String json = message.toJSONString()
				.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
				.replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
				.replaceAll("(?<=[^\\\\])(')", "\\\\'");
		String command = String.format(JS_HANDLE_MESSAGE, json);
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			loadUrl(command);
		} else {
			// Off the main thread (a handler answering, or callHandler) it goes through the main one
			mainHandler.post(() -> loadUrl(command));
		}
	}

	/** The page says it has messages: ask it to hand over the queue. */
	void flushMessageQueue() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			loadUrl(JS_FETCH_QUEUE);
		}
	}

	/** Handles the yy://return/_fetchQueue/[...] the page hands back */
	void handlerReturnData(String url) {
		String prefix = RETURN_DATA + FETCH_QUEUE + "/";
		if (!url.startsWith(prefix)) {
			return;
		}
		String data = url.substring(prefix.length());
		if (data.length() == 0) {
			return;
		}
		JSONArray list;
		try {
			list = JSON.parseArray(data);
		} catch (Exception e) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			JSONObject m = list.getJSONObject(i);
			if (m == null) {
				continue;
			}
			String responseId = m.getString("responseId");
			if (responseId != null && responseId.length() > 0) {
				// The page's answer to a call from here
				CallBackFunction function = responseCallbacks.remove(responseId);
				if (function != null) {
					function.onCallBack(m.getString("responseData"));
				}
				continue;
			}
			final String callbackId = m.getString("callbackId");
			CallBackFunction responseFunction;
			if (callbackId != null && callbackId.length() > 0) {
				responseFunction = new CallBackFunction() {
					@Override
					public void onCallBack(String responseData) {
						JSONObject response = new JSONObject();
						response.put("responseId", callbackId);
						response.put("responseData", responseData);
						queueMessage(response);
					}
				};
			} else {
				responseFunction = new CallBackFunction() {
					@Override
					public void onCallBack(String responseData) {
					}
				};
			}
			String handlerName = m.getString("handlerName");
			BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : null;
			if (handler == null) {
				handler = defaultHandler;
			}
			if (handler != null) {
				handler.handler(m.getString("data"), responseFunction);
			}
		}
	}

	private class BridgeWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String decoded = url;
			try {
				decoded = URLDecoder.decode(url, "UTF-8");
			} catch (Exception e) {
				// Kept as it is
			}
			if (decoded.startsWith(RETURN_DATA)) {
				handlerReturnData(decoded);
				return true;
			} else if (decoded.startsWith(SCHEME)) {
				flushMessageQueue();
				return true;
			}
			if (onBridgeUrlLoadingListener != null) {
				onBridgeUrlLoadingListener.onLoading(view, url);
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Once loaded, send the waiting messages
			if (startupMessages != null) {
				List<JSONObject> pending = startupMessages;
				startupMessages = null;
				for (JSONObject m : pending) {
					dispatchMessage(m);
				}
			}
		}
	}
}
