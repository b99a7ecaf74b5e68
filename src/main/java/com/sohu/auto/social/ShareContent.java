package com.sohu.auto.social;

/**
 * 分享内容：标题、图片地址、描述和链接。字段名即 H5 页面传来的 JSON 键。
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
