package com.sohu.news.ads.sdk.model;

/**
 * What the app may share of a loaded ad: its image and text.
 */
public class ShareDataBean {
    private final String imageUrl;
    private final String shareText;

    public ShareDataBean(String imageUrl, String shareText) {
        this.imageUrl = imageUrl;
        this.shareText = shareText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareText() {
        return shareText;
    }
}
