/*
 * Bridges Java and the page's JavaScript through JSON messages. callHandler and send go through
 * dispatch, which stores an optional callback under a fresh id. sendToPage then runs the dispatch
 * script on the main thread. Page calls reach NativeBridge on a background thread and are reposted
 * to the main thread. There invoke picks a handler, and respond runs and removes the stored
 * callback with the given id.
 */
package com.sohu.auto.driverhelperlib.utils.Jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way message bridge to its page. The page calls
 * SOHUWZBridgeNative.invoke(handlerName, data, callbackId); the handler registered under that name
 * (or the default handler) answers through its CallBackFunction, which reaches the page as
 * SOHUWZBridge._handleMessageFromNative({responseId, responseData}). Native code calls the page
 * with callHandler / send; the page's answer comes back through SOHUWZBridgeNative.respond.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    private static final String JS_OBJECT = "SOHUWZBridgeNative";
    /**
     * The guard makes the script do nothing when the page has not yet defined
     * SOHUWZBridge._handleMessageFromNative, so such a message is dropped without a script error.
     */
    private static final String JS_DISPATCH = "javascript:if(window.SOHUWZBridge&&SOHUWZBridge._handleMessageFromNative){SOHUWZBridge._handleMessageFromNative(%s);}";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by callbackId; they are locked on the map
     * because dispatch may run on any thread.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Serves page calls that name no handler or an unknown one; when set to null, such calls get
     * no answer.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The page reaches invoke and respond as methods of the global SOHUWZBridgeNative object.
        addJavascriptInterface(new NativeBridge(), JS_OBJECT);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so an earlier handler under the name stays.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatch(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        dispatch(null, data, responseCallback);
    }

    private void dispatch(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (callBack != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    // For example, the third callback gets "native_cb_3_" followed by the current
                    // time in milliseconds.
                    callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                    responseCallbacks.put(callbackId, callBack);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is sent.
            return;
        }
        sendToPage(message);
    }

    private void sendToPage(JSONObject message) {
        final String script = String.format(JS_DISPATCH, message.toString());
        // WebView methods must run on the main thread, so calls from other threads are posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(() -> loadUrl(script));
        }
    }

    /**
     * Calls from the page; they come on a background thread and are handled on the main one.
     */
    private class NativeBridge {

        @JavascriptInterface
        public void invoke(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler == null) {
                    return;
                }
                // With a callbackId, the reply goes to the page under responseId. Without one, a
                // no-op callback is passed, so handlers never receive null.
                CallBackFunction reply = callbackId == null || callbackId.length() == 0 ? null : responseData -> {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                    } catch (JSONException e) {
                        return;
                    }
                    sendToPage(response);
                };
                handler.handler(data, reply != null ? reply : responseData -> { });
            });
        }

        @JavascriptInterface
        public void respond(final String responseId, final String responseData) {
            mainHandler.post(() -> {
                CallBackFunction callBack;
                synchronized (responseCallbacks) {
                    // Removing the entry makes each callback run at most once; an unknown or
                    // repeated responseId is ignored.
                    callBack = responseCallbacks.remove(responseId);
                }
                if (callBack != null) {
                    callBack.onCallBack(responseData);
                }
            });
        }
    }
}
