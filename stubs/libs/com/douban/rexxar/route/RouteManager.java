// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.route;

import android.os.Handler;
import android.os.Looper;

import com.douban.rexxar.Rexxar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the routes file from the route api and keeps the routes as given
 * ({"items":[{"uri":regex,"remote_file":url}], "partial_items":[...]}).
 */
public class RouteManager {
    private static final RouteManager INSTANCE = new RouteManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String routeApi;
    private volatile Routes routes;

    public interface RouteRefreshCallback {
        void onSuccess(String data);

        void onFail();
    }

    private RouteManager() {
    }

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    public void setRouteApi(String routeApi) {
        this.routeApi = routeApi;
    }

    /** Null until a routes file was fetched. */
    public Routes getRoutes() {
        return routes;
    }

    /** The html file of the page route matching the uri, or null. */
    public Route findRoute(String uri) {
        Routes current = routes;
        return current == null ? null : Routes.find(current.items, uri);
    }

    /** The html file of the partial route matching the uri, or null. */
    public Route findPartialRoute(String uri) {
        Routes current = routes;
        return current == null ? null : Routes.find(current.partialItems, uri);
    }

    /** Fetches the routes file; the callback (may be null) hears the result on the main thread. */
    public void refreshRoute(final RouteRefreshCallback callback) {
        if (routeApi == null) {
            fail(callback);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(routeApi).build();
        } catch (IllegalArgumentException e) {
            fail(callback);
            return;
        }
        Rexxar.okHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(callback);
                        return;
                    }
                    final String data = response.body().string();
                    routes = parse(data);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });
                } catch (JSONException e) {
                    fail(callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final RouteRefreshCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail();
            }
        });
    }

    static Routes parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        Routes result = new Routes();
        result.items = parseItems(json.optJSONArray("items"));
        result.partialItems = parseItems(json.optJSONArray("partial_items"));
        return result;
    }

    private static List<Route> parseItems(JSONArray array) throws JSONException {
        List<Route> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new Route(item.optString("uri"), item.optString("remote_file")));
            }
        }
        return list;
    }
}
