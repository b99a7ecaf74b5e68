// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.resourceproxy.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** Keeps the app's container APIs and hands a request to the one registered for its path. */
public final class RexxarContainerAPIHelper {
    private static final List<RexxarContainerAPI> APIS = new ArrayList<>();

    private RexxarContainerAPIHelper() {
    }

    public static synchronized void registerAPIs(List<RexxarContainerAPI> apis) {
        if (apis == null) {
            return;
        }
        for (RexxarContainerAPI api : apis) {
            if (api != null && !APIS.contains(api)) {
                APIS.add(api);
            }
        }
    }

    /** The handler's response, or null when no handler is registered for the request's path. */
    public static Response handle(Request request) {
        RexxarContainerAPI target = null;
        synchronized (RexxarContainerAPIHelper.class) {
            String path = request.url().encodedPath();
            for (RexxarContainerAPI api : APIS) {
                if (path.equals(api.getPath())) {
                    target = api;
                    break;
                }
            }
        }
        return target == null ? null : target.call(request);
    }
}
