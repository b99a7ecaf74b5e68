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
    /** The whole text used by platforms such as Weibo; when empty, it is made of the title and the link */
    public String text;
    /** A local picture, given with the share when there is one; not from the H5 JSON */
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
