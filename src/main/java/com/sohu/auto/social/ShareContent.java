package com.sohu.auto.social;

/**
 * Share content: title, picture address, description and link. The field names are the JSON keys the H5 page sends.
 */
public class ShareContent {
    public String title;
    public String image;
    public String description;
    public String url;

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
