// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.resourceproxy.network;

import okhttp3.Request;
import okhttp3.Response;

/** A native handler for requests of the page to one path on a proxied host. */
public interface RexxarContainerAPI {
    String getPath();

    Response call(Request request);
}
