// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.view;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.douban.rexxar.resourceproxy.ResourceProxy;
import com.douban.rexxar.utils.BusProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The container's client: a url the page navigates to goes to the first widget that takes it, and
 * requests to the proxied hosts go through the ResourceProxy (the app's container APIs first).
 */
public class RexxarWebViewClient extends WebViewClient {
    /** Event posted when a page of the container failed to load. */
    static final int EVENT_LOAD_ERROR = 20006;
    static final String KEY_ERROR_TYPE = "key_error_type";

    final List<RexxarWidget> widgets = new ArrayList<>();

    void addRexxarWidget(RexxarWidget widget) {
        if (widget != null && !widgets.contains(widget)) {
            widgets.add(widget);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (RexxarWidget widget : widgets) {
            if (widget.handle(view, url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (!ResourceProxy.getInstance().shouldProxy(uri.getHost())) {
            return super.shouldInterceptRequest(view, request);
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(uri.toString());
        } catch (IllegalArgumentException e) {
            return super.shouldInterceptRequest(view, request);
        }
        Map<String, String> headers = request.getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return super.shouldInterceptRequest(view, request);
        }
        try {
            Response response = ResourceProxy.getInstance().proxy(builder.build());
            MediaType type = response.body() == null ? null : response.body().contentType();
            String mime = type == null ? "text/plain" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "utf-8" : type.charset().name();
            String reason = response.message() == null || response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(mime, charset, response.code(), reason, null,
                    response.body() == null ? null : response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (failingUrl != null && failingUrl.equals(view.getUrl())) {
            Bundle data = new Bundle();
            data.putInt(KEY_ERROR_TYPE, RexxarWebViewCore.RxLoadError.HTML_DOWNLOAD_FAIL.type);
            BusProvider.getInstance().post(new BusProvider.BusEvent(EVENT_LOAD_ERROR, data));
        }
    }
}
