// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.resourceproxy;

import com.douban.rexxar.Rexxar;
import com.douban.rexxar.resourceproxy.network.RexxarContainerAPIHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests of a page to the proxied hosts go through here: a request to a path the app registered
 * a container API for is answered by that handler, any other goes out over Rexxar's HTTP client
 * (with the app's interceptors). Requests to other hosts are left to the WebView.
 */
public class ResourceProxy {
    private static final ResourceProxy INSTANCE = new ResourceProxy();

    private final List<String> proxyHosts = new ArrayList<>();

    private ResourceProxy() {
    }

    public static ResourceProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void addProxyHosts(List<String> hosts) {
        if (hosts == null) {
            return;
        }
        for (String host : hosts) {
            if (host != null && !proxyHosts.contains(host)) {
                proxyHosts.add(host);
            }
        }
    }

    public synchronized boolean shouldProxy(String host) {
        return host != null && proxyHosts.contains(host);
    }

    /** The response for a proxied request; IOException when it could not be fetched. */
    public Response proxy(Request request) throws IOException {
        Response response = RexxarContainerAPIHelper.handle(request);
        if (response != null) {
            return response;
        }
        Request.Builder builder = request.newBuilder();
        if (Rexxar.hostUserAgent() != null && request.header("User-Agent") == null) {
            builder.header("User-Agent", Rexxar.hostUserAgent());
        }
        return Rexxar.okHttpClient().newCall(builder.build()).execute();
    }
}
