/*
 * Sets up the hybrid-page framework. It configures where routes come from and starts fetching
 * them, adds proxy hosts, registers the container APIs, and installs the HTTP client and user
 * agent. ForumWebView calls init again when routes are still missing. getUrlByUri searches the
 * loaded routes, and getUriParam reads a URI's query.
 */
package com.sohu.auto.sohuauto.modules.rexxar;

import android.content.Context;
import android.net.Uri;

import com.douban.rexxar.Rexxar;
import com.douban.rexxar.resourceproxy.ResourceProxy;
import com.douban.rexxar.resourceproxy.network.RexxarContainerAPIHelper;
import com.douban.rexxar.route.Route;
import com.douban.rexxar.route.RouteManager;
import com.douban.rexxar.route.Routes;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.net.TokenInterceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

public class RexxarManager {
    /**
     * The resource proxy is told to handle requests to these hosts, which init passes to
     * ResourceProxy.
     */
    final static List<String> PROXY_HOSTS = new ArrayList();
    static {
        PROXY_HOSTS.add("forum.carapp.example");
    }

    public static void init(Context context) {
        // The one-argument form passes a null route-refresh callback.
        init(context, null);
    }

    public static void init(Context context, RouteManager.RouteRefreshCallback callback) {
        Rexxar.initialize(context);
        Rexxar.setDebug(false);

        RouteManager.getInstance().setRouteApi("https://forum.carapp.example/autoapp2/static/routes.json");
        // The callback, which may be null, goes to the route refresh. ForumWebView treats a null
        // getRoutes() as routes not loaded yet.
        RouteManager.getInstance().refreshRoute(callback);
        ResourceProxy.getInstance().addProxyHosts(PROXY_HOSTS);
        RexxarContainerAPIHelper.registerAPIs(FrodoContainerAPIs.sAPIs); //注册RexxarApi

        // TokenInterceptor is added as a network interceptor, so OkHttp runs it on each request
        // actually sent, redirects included.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(new TokenInterceptor());
        Rexxar.setOkHttpClient(builder.build());

        Rexxar.setHostUserAgent(Session.getInstance().getUserAgent());
    }

    /**
     * Returns the HTML file of the first route, in list order, whose uriRegex text starts with
     * uri. It returns null if no routes are loaded or none match. For example, uri "a/b" matches
     * uriRegex "a/b.*" but not "x/a/b". The do/while with breaks is a plain linear scan.
     */
    public static String getUrlByUri(String uri) {
        String result = null;
        Routes routes = RouteManager.getInstance().getRoutes();
        if (routes != null) {
            Iterator<Route> iterator = routes.items.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                } else {
                    Route route = iterator.next();
                    if (route.uriRegex.startsWith(uri)) {
                        result = route.getHtmlFile();
                        break;
                    }
                }
            } while (true);
        }
        return result;
    }

    public static String getUriParam(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }
}
