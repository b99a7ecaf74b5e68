/*
 * A WebViewClient that catches navigations to custom schemes and hands them to an optional
 * listener instead of loading them. shouldOverrideUrlLoading first URL-decodes the address as
 * UTF-8, then checks banned prefixes, then "modelid:", "openurlforapp:" and "sohuautoapp:" in that
 * order. A URL that matches a scheme is consumed (returns true) whether or not a listener is set,
 * and everything else returns false so the WebView loads it itself. For "sohuautoapp:" the rest of
 * the URL is parsed as JSON only to read its type, and the raw text is passed on. The other
 * overrides just delegate to the superclass.
 */
package com.sohu.auto.sohuauto.modules.common.WebView;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.net.URLDecoder;

public class WebViewBaseClient extends WebViewClient {
    /**
     * Null until setOnLoadUrlListener is called; while null, matched custom-scheme URLs are still
     * swallowed but go nowhere.
     */
    OnLoadUrlListener onLoadUrlListener;

    /**
     * 抓图tag
     */
    public static final int TYPE_PIC_LIST = 1;
    /**
     * 抓车型id
     */
    public static final int TYPE_MODEL_ID = 2;

    /**
     * Any decoded URL starting with one of these is consumed without loading; with an empty array
     * the check is skipped.
     */
    private String[] defayltBannedPrefixs = new String[0];

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        String decodeUrl = url;
        LogUtil.e("WebViewBaseClient", "url " + url);
        try {
            // A malformed escape such as "%zz" makes decode throw; the raw url is then used
            // unchanged. Note that decoding also turns '+' into a space.
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("WebViewBaseClient", "decode url " + decodeUrl);
        // All later prefix checks and substrings use the decoded form, so "modelid%3A123" is
        // matched as "modelid:123".
        url = decodeUrl;

        if(defayltBannedPrefixs.length != 0) {
            for (String prefix : defayltBannedPrefixs) {
                if (url.startsWith(prefix))
                    return true;
            }
        }

        // 处理车型id跳转
        if (url.startsWith("modelid:")) {
            if(onLoadUrlListener != null) {
                // Everything after the scheme is the id, e.g. "modelid:123" gives "123".
                String modelid = url.substring("modelid:".length());
                LogUtil.d("点击获取参数 modelid", modelid);
                onLoadUrlListener.onInterceptModelId(modelid);
            }
            return true;
        }
        // 处理sohuApp Reply跳转
        if (url.startsWith("openurlforapp:")) {
            if(onLoadUrlListener != null) {
                String saaContent = url.substring("openurlforapp:".length());
                LogUtil.d("点击获取参数 openurlforapp:", saaContent);
                onLoadUrlListener.onInterceptSAATopicReply(saaContent);
            }
            return true;
        }

        // 捕捉到sohuautoapp
        if (url.startsWith("sohuautoapp:")){
            if(onLoadUrlListener != null) {
                String response = url.substring("sohuautoapp:".length());
                LogUtil.d("点击获取sohuautoapp: ", response);
                try {
                    //注意使用Gson的时候，在proguard文件中把相应的Bean类添加进去，避免混淆之后找不到对应的类
                    Gson gson = new Gson();
                    // Invalid JSON throws and is caught below, so the listener is not called, yet
                    // the URL is still consumed by the return true.
                    WebViewResponse webViewResponse = gson.fromJson(response, WebViewResponse.class);
                    int type = webViewResponse.getType();
                    // The listener receives the raw JSON text, not the parsed object, and must
                    // parse it again for anything beyond the type.
                    onLoadUrlListener.onInterceptSohuAuto(type, response);

                } catch (Exception e) {
                    LogUtil.e("gson 错误", response);
                    e.printStackTrace();
                }
            }
            return true;
        }

        // Returning false lets the WebView load the URL normally.
        return false;
    }

    public void setOnLoadUrlListener(OnLoadUrlListener onLoadUrlListener) {
        this.onLoadUrlListener = onLoadUrlListener;
    }

    /**
     * Callbacks for the three intercepted schemes; each receives the decoded text that follows its
     * prefix.
     */
    public interface OnLoadUrlListener {
        void onInterceptModelId(String modelId);

        void onInterceptSAATopicReply(String saaContent);

        /**
         * 处理接拦截sohuapp的请求
         * @param type 所属类型,1代表是抓取图片, 2代表获取车型id
         * @param response 拦截后的url的后面的内容, 以json形式传递
         */
        void onInterceptSohuAuto(int type, String response);
    }
}
