package com.sohu.auto.social;

import android.graphics.Bitmap;

/**
 * Share content: title, picture address, description and link. The field names are the JSON keys the H5 page sends.
 */
public class ShareContent {
    public String title;
    public String image;
    public String description;
    public String url;
    /** 微博等平台使用的整段文字，为空时由标题和链接组成 */
    public String text;
    /** 本地图片，有则随分享一并给出；不来自 H5 的 JSON */
    public transient Bitmap imageData;

    public ShareContent() {
    }

    public ShareContent(String title, String image, String url) {
        this(title, image, null, url);
    }

    public ShareContent(String title, String image, String description, String url) {
        this.title = title;
        this.image = image;
        this.description = description;
        this.url = url;
    }
}
