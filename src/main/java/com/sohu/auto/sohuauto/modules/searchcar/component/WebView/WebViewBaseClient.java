/*
 * Intercepts links whose decoded URL starts with one of three app prefixes and hands their
 * payloads to an OnLoadUrlListener, consuming the navigation; all other URLs return false so the
 * WebView loads them itself. The listener must be set through setOnLoadUrlListener before links
 * are clicked, otherwise prefixed links are swallowed with no callback.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component.WebView;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewResponse;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.net.URLDecoder;

/**
 * 拦截约定前缀的url，并通过 OnLoadUrlListener 回调给调用方。
 */
public class WebViewBaseClient extends WebViewClient {

    public static final int TYPE_PIC_LIST = 1;// 图集
    public static final int TYPE_MODEL_ID = 2; // modelid['id']
    OnLoadUrlListener onLoadUrlListener;
    /**
     * Prefixes that are swallowed outright before any other check; while the array is empty, that
     * check is skipped.
     */
    private String[] defayltBannedPrefixs = new String[]{};

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.e("WebViewBaseClient", "url " + url);
        try {
            // If decoding fails, the URL stays as received and the prefix checks run on that form.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("WebViewBaseClient", "decode url " + url);
        if (defayltBannedPrefixs.length != 0) {
            for (String ban : defayltBannedPrefixs) {
                if (url.startsWith(ban))
                    return true;
            }
        }

        // Each app prefix is stripped and the remainder passed on: modelid:123 calls
        // onInterceptModelId with 123. With no listener set, the link is still consumed by the
        // final return true.
        if (url.startsWith("modelid:")) {
            if (onLoadUrlListener != null) {
                String id = url.substring("modelid:".length());

                LogUtil.d("点击获取参数 modelid", id);
                onLoadUrlListener.onInterceptModelId(id);
            }
        } else if (url.startsWith("openurlforapp:")) {
            if (onLoadUrlListener != null) {
                String saaTopicReply = url.substring("openurlforapp:".length());
                LogUtil.d("点击获取参数 openurlforapp:", saaTopicReply);
                onLoadUrlListener.onInterceptSAATopicReply(saaTopicReply);
            }
        } else if (url.startsWith("sohuautoapp:")) {

            if (onLoadUrlListener != null) {
                String str = url.substring("sohuautoapp:".length());
                LogUtil.d("点击获取sohuautoapp: ", str);
                try {
                    Gson gson = new Gson();
                    // Only the type field is read here; the listener gets the raw JSON string to
                    // parse into its own typed result. Bad JSON is logged and the callback
                    // skipped.
                    WebViewResponse webViewResponse = gson.fromJson(str, WebViewResponse.class);
                    onLoadUrlListener.onInterceptSohuAuto(webViewResponse.getType(), str);
                } catch (Exception e) {
                    LogUtil.e("gson 错误", str);
                    e.printStackTrace();
                }
            }
        } else {
            // Returning false lets the WebView navigate to ordinary URLs itself.
            return false;
        }
        return true;
    }

    public void setOnLoadUrlListener(OnLoadUrlListener onLoadUrlListener) {
        this.onLoadUrlListener = onLoadUrlListener;
    }

    public interface OnLoadUrlListener {

        /**
         * 拦截modelId 参数
         *
         * @param param
         */
        public void onInterceptModelId(String param);

        /**
         * 拦截openurlforapp: 后的参数
         *
         * @param param
         */
        public void onInterceptSAATopicReply(String param);
    
        /**
         * sohuautoapp-json格式数据
         *
         * @param type
         * @param json
         */
        public void onInterceptSohuAuto(int type, String json);
    }

}
