// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.route;

import java.util.regex.Pattern;

/** One route: pages whose uri matches uriRegex are shown by the html file. */
public class Route {
    public String uriRegex;
    public String remoteFile;

    public Route(String uriRegex, String remoteFile) {
        this.uriRegex = uriRegex;
        this.remoteFile = remoteFile;
    }

    public String getHtmlFile() {
        return remoteFile;
    }

    boolean match(String uri) {
        try {
            return uri != null && uriRegex != null && Pattern.compile(uriRegex).matcher(uri).find();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
