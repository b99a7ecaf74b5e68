package com.sohu.auto.social;

public class ShareUtils {

    interface ImageProtocol {
        String HTTP = "http";
        String HTTPS = "https";
    }

    public static String checkUrl(String url) {
        if (url != null) {
            if (!url.startsWith(ImageProtocol.HTTP) && !url.startsWith(ImageProtocol.HTTPS)) {
                return "http:" + url;
            }
        }
        return url;
    }
}
