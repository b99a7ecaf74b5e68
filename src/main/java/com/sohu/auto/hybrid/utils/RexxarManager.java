/*
 * Sets up the Rexxar hybrid web container and looks up page files in its route table. init turns
 * on debug mode from config and points the route manager at a routes.json under the configured
 * host, then starts a refresh. It then registers the proxy hosts and container APIs, and installs
 * an OkHttp client that adds token and user-agent headers. getUrlByUri reads whatever routes the
 * manager holds when it is called.
 */
package com.sohu.auto.hybrid.utils;

import android.content.Context;
import android.net.Uri;

import com.douban.rexxar.Rexxar;
import com.douban.rexxar.resourceproxy.ResourceProxy;
import com.douban.rexxar.resourceproxy.network.RexxarContainerAPIHelper;
import com.douban.rexxar.route.Route;
import com.douban.rexxar.route.RouteManager;
import com.douban.rexxar.route.Routes;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.hybrid.TokenAndUAInterceptor;
import com.sohu.auto.hybrid.net.FrodoContainerAPIs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

public class RexxarManager {

    /**
     * Hosts handed to the resource proxy; filled once in the static block below, before any init
     * call can pass the list on.
     */
    static final List<String> PROXY_HOSTS = new ArrayList<>();

    static {
        PROXY_HOSTS.add(DebugConfig.QUAN_REXXAR_PROXY_HOST);
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, RouteManager.RouteRefreshCallback callback) {
        Rexxar.initialize(context);
        Rexxar.setDebug(DebugConfig.DEBUG);

        RouteManager.getInstance().setRouteApi(DebugConfig.QUAN_REXXAR_HOST + "autoapp2/static/routes.json");
        // The callback given to init is handed to the refresh; the one-argument overload passes
        // null.
        RouteManager.getInstance().refreshRoute(callback);

        ResourceProxy.getInstance().addProxyHosts(PROXY_HOSTS);

        RexxarContainerAPIHelper.registerAPIs(FrodoContainerAPIs.sAPIs);

    	// 配置 Token
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // The interceptor is added as a network interceptor, so it runs on each request that
        // actually goes to the network, including redirects and retries.
        builder.retryOnConnectionFailure(true)
                .addNetworkInterceptor(new TokenAndUAInterceptor());
        Rexxar.setOkHttpClient(builder.build());
        // The session's user agent is read once, at init time.
        Rexxar.setHostUserAgent(Session.getInstance().getUserAgent());
    }

    public static String getUrlByUri(String uri) {
        String htmlFile = null;
        Routes allRoutes = RouteManager.getInstance().getRoutes();
        if (allRoutes != null) {
            Iterator<Route> iterator = allRoutes.items.iterator();
            while (iterator.hasNext()) {
                Route route = iterator.next();
                // This is a prefix test of the uri against the route's regex text, not a regex
                // match, and the first route in list order wins. For example, uri "abc" matches a
                // route whose uriRegex is "abc/.*".
                if (route.uriRegex.startsWith(uri)) {
                    htmlFile = route.getHtmlFile();
                    break;
                }
            }
        }
        // Null when the manager holds no routes or no route matches.
        return htmlFile;
    }

    public static String getUriParam(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

}
